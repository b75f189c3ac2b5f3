/*
 * Wires the password screen's six widgets into the activity after the base binder handles
 * inherited fields, and clears them again on unbind. bind resolves each id in the inflated
 * hierarchy through the finder, casts the view to the field's declared type and assigns it. unbind
 * runs the base unbind and then nulls the same fields, so the activity must not touch these
 * widgets after unbinding.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CorporateInputPassActivity$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateInputPassActivity> extends com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so renaming an id in the layout needs the matching change here and in the
    // activity's annotation.
    view = finder.findRequiredView(source, R.id.buttonClose, "field 'buttonClose'");
    target.buttonClose = finder.castView(view, R.id.buttonClose, "field 'buttonClose'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.ivShowPassword, "field 'ivShowPassword'");
    target.ivShowPassword = finder.castView(view, R.id.ivShowPassword, "field 'ivShowPassword'");
    view = finder.findRequiredView(source, R.id.buttonReset, "field 'buttonReset'");
    target.buttonReset = finder.castView(view, R.id.buttonReset, "field 'buttonReset'");
    view = finder.findRequiredView(source, R.id.spaceBetweenButtons, "field 'spaceBetweenButtons'");
    target.spaceBetweenButtons = finder.castView(view, R.id.spaceBetweenButtons, "field 'spaceBetweenButtons'");
    view = finder.findRequiredView(source, R.id.tvEnterPasswordTitle, "field 'tvEnterPasswordTitle'");
    target.tvEnterPasswordTitle = finder.castView(view, R.id.tvEnterPasswordTitle, "field 'tvEnterPasswordTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.buttonClose = null;
    target.etPassword = null;
    target.ivShowPassword = null;
    target.buttonReset = null;
    target.spaceBetweenButtons = null;
    target.tvEnterPasswordTitle = null;

  }
}

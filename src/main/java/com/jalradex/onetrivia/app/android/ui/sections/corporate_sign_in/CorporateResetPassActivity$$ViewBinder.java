/*
 * Generated ButterKnife binder that fills CorporateResetPassActivity's five view fields from its
 * layout and clears them again on unbind. bind lets the base binder handle the inherited fields
 * first, then looks up each id and casts the view to its field's type; unbind runs the base unbind
 * and then nulls these fields.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class CorporateResetPassActivity$$ViewBinder<T extends CorporateResetPassActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so each
    // of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.buttonClose, "field 'buttonClose'");
    target.buttonClose = finder.castView(view, R.id.buttonClose, "field 'buttonClose'");
    view = finder.findRequiredView(source, R.id.buttonCorpProceed, "field 'buttonCorpProceed'");
    target.buttonCorpProceed = finder.castView(view, R.id.buttonCorpProceed, "field 'buttonCorpProceed'");
    view = finder.findRequiredView(source, R.id.ivShowPassword, "field 'ivShowPassword'");
    target.ivShowPassword = finder.castView(view, R.id.ivShowPassword, "field 'ivShowPassword'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the view references, so the activity holds none of them after
    // unbind.
    target.buttonClose = null;
    target.buttonCorpProceed = null;
    target.ivShowPassword = null;
    target.progressBar = null;
    target.tvError = null;
  }
}

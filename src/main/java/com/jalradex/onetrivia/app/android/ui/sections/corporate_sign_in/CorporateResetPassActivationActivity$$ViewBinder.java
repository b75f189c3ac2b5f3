/*
 * Binds the seven widgets of the reset activation screen after the base binder's fields, looking
 * each id up with the finder, casting it to the field type and assigning it. unbind calls the base
 * unbind and then nulls the same seven fields, so the activity must not use them afterwards.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CorporateResetPassActivationActivity$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateResetPassActivationActivity> extends com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.buttonClose, "field 'buttonClose'");
    target.buttonClose = finder.castView(view, R.id.buttonClose, "field 'buttonClose'");
    view = finder.findRequiredView(source, R.id.buttonResend, "field 'buttonResend'");
    target.buttonResend = finder.castView(view, R.id.buttonResend, "field 'buttonResend'");
    // The layoutDoubleButtonsPanel field is bound to the layoutButtonContainer id, so the
    // description string names the field while the lookup uses the container id; changing either
    // side needs the matching annotation in the activity.
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutDoubleButtonsPanel'");
    target.layoutDoubleButtonsPanel = finder.castView(view, R.id.layoutButtonContainer, "field 'layoutDoubleButtonsPanel'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvText, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tvText, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // Each lookup is required: a layout missing any of these ids makes bind fail with the quoted
    // description before the activity's onCreate continues.
    view = finder.findRequiredView(source, R.id.ivLoginIcon, "field 'ivLoginIcon'");
    target.ivLoginIcon = finder.castView(view, R.id.ivLoginIcon, "field 'ivLoginIcon'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.buttonClose = null;
    target.buttonResend = null;
    target.layoutDoubleButtonsPanel = null;
    target.progressBar = null;
    target.tvText = null;
    target.tvTitle = null;
    target.ivLoginIcon = null;

  }
}

/*
 * Binds the update button and the label and description text views of an UpdateRequiredActivity
 * after the base binder, and sets all three back to null on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class UpdateRequiredActivity$$ViewBinder<T extends UpdateRequiredActivity>
    extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, so a layout missing update_button, update_required_label or
    // update_required_description fails in bind with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.update_button, "field 'buttonUpdate'");
    target.buttonUpdate = finder.castView(view, R.id.update_button, "field 'buttonUpdate'");
    view = finder.findRequiredView(source, R.id.update_required_label, "field 'updateLabelTextView'");
    target.updateLabelTextView = finder.castView(view, R.id.update_required_label, "field 'updateLabelTextView'");
    view = finder.findRequiredView(source, R.id.update_required_description, "field 'updateDescriptionTextView'");
    target.updateDescriptionTextView = finder.castView(view, R.id.update_required_description, "field 'updateDescriptionTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Setting the fields to null lets the views be released even if the activity object lives on.
    target.buttonUpdate = null;
    target.updateLabelTextView = null;
    target.updateDescriptionTextView = null;
  }
}

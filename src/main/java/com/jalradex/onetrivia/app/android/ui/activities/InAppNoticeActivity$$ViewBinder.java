/*
 * Attaches InAppNoticeActivity's three text views to its fields by resource id after the parent
 * binder has run, and clears them again on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class InAppNoticeActivity$$ViewBinder<T extends InAppNoticeActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed or removed view
    // fails at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'");
    target.tvSubject = (GroupQuizzTextView) finder.castView(view, R.id.tvSubject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tvText, "field 'tvText'");
    target.tvText = (GroupQuizzTextView) finder.castView(view, R.id.tvText, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.buttonClose, "field 'buttonClose'");
    target.buttonClose = (GroupQuizzTextView) finder.castView(view, R.id.buttonClose, "field 'buttonClose'");
  }

  /**
   * The parent's fields are cleared first, then these three, so the activity keeps no view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvSubject = null;
    target.tvText = null;
    target.buttonClose = null;
  }
}

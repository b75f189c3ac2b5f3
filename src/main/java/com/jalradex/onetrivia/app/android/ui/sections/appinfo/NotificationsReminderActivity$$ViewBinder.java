/*
 * Binds the title, text and two button views of a NotificationsReminderActivity from the
 * double-options layout after the base binder runs, and sets all four back to null on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class NotificationsReminderActivity$$ViewBinder<T extends NotificationsReminderActivity>
    extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'reminderTitleTextView'");
    target.reminderTitleTextView =
        finder.castView(view, R.id.tvTitle, "field 'reminderTitleTextView'");
    view = finder.findRequiredView(source, R.id.tvText, "field 'reminderTextView'");
    target.reminderTextView = finder.castView(view, R.id.tvText, "field 'reminderTextView'");
    // buttonCancel is bound to first_button and buttonShowAppSettings to buttonBuyPro. The
    // activity compares clicked views against these fields, so swapping the ids would swap the
    // buttons' actions.
    view = finder.findRequiredView(source, R.id.first_button, "field 'buttonCancel'");
    target.buttonCancel = finder.castView(view, R.id.first_button, "field 'buttonCancel'");
    view = finder.findRequiredView(source, R.id.buttonBuyPro, "field 'buttonShowAppSettings'");
    target.buttonShowAppSettings =
        finder.castView(view, R.id.buttonBuyPro, "field 'buttonShowAppSettings'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Setting these to null after super.unbind drops this level's four view references once the
    // base fields are cleared.
    target.reminderTitleTextView = null;
    target.reminderTextView = null;
    target.buttonCancel = null;
    target.buttonShowAppSettings = null;
  }
}

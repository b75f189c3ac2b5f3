/*
 * Shows a reminder about notification settings on the shared two-option layout, filling the title,
 * text and button labels in onCreate. The activity is the click listener for both buttons. One
 * opens the app's notification settings; the other asks InAppNotificationsManager to move the
 * reminder to its next period. Either way the screen finishes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.InAppNotificationsManager;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

public class NotificationsReminderActivity extends ToolbarActivity implements View.OnClickListener {
  @Bind(R.id.tvTitle) GroupQuizzTextView reminderTitleTextView;
  @Bind(R.id.tvText) GroupQuizzTextView reminderTextView;
  @Bind(R.id.first_button) Button buttonCancel;
  @Bind(R.id.buttonBuyPro) Button buttonShowAppSettings;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_double_options_screen);
    ButterKnife.bind(this);

    reminderTitleTextView.setText(R.string.notification_reminder_title);
    reminderTitleTextView.setVisibility(View.VISIBLE);
    reminderTextView.setText(R.string.notification_reminder_description);

    buttonCancel.setText(R.string.notification_reminder_btn_cancel);
    buttonCancel.setOnClickListener(this);

    buttonShowAppSettings.setText(R.string.notification_reminder_btn_ok);
    buttonShowAppSettings.setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    // Clicks are told apart by identity against the bound fields; any other view falls through and
    // leaves the screen open.
    if(view == buttonShowAppSettings) {
      IntentLauncher.openAppNotificationSettings(this);
      finish();
    } else if(view == buttonCancel) {
      // Only cancelling reschedules the reminder; opening settings does not.
      InAppNotificationsManager.get().setNextPeriodForNotificationReminderDialog();
      finish();
    }
  }
}

/*
 * Shows an error-report screen whose report button starts an email to support and whose close
 * button, or back, leaves it. onCreate reads the message extra once and captures it in the send
 * listener, and both listeners call back into this activity's package-private handlers. Sending
 * gathers device info and the recipient lists from FeedbackHelper, then hands everything to
 * IntentLauncher.sendEmail. Closing may first open the slide menu when the screen was reached from
 * a trial run.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.FeedbackHelper;

import java.util.ArrayList;

public class ErrorReportActivity extends ToolbarActivity {
  @Bind(R.id.report_button) Button buttonReport;
  @Bind(R.id.error_report_close_button) ImageView buttonClose;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_error_report);
    ButterKnife.bind(this);

    // Falls back to the feedback subject string when there is no intent or no EXTRA_ERROR_MESSAGE,
    // so the send listener always receives a non-null message.
    String message = getIntent() != null
        ? getIntent().getStringExtra("EXTRA_ERROR_MESSAGE") != null
        ? getIntent().getStringExtra("EXTRA_ERROR_MESSAGE")
        : getString(R.string.feedback_email_subject)
        : getString(R.string.feedback_email_subject);

    buttonReport.setOnClickListener(ErrorReportSendClickListener.create(this, message));
    buttonClose.setOnClickListener(ErrorReportCloseClickListener.create(this));
  }

  void onReportClick(String message, View view) {
    sendErrorReport(message);
  }

  void onCloseClick(View view) {
    closeActivity();
  }

  @Override protected boolean isAnimationReversed() {
    return true;
  }

  private void sendErrorReport(String message) {
    FlurryAgent.logEvent("feedback_list_tap_count");

    // Building extra info string
    String extraInfo = FeedbackHelper.getInstance()
        .buildDeviceInfo(this, PreferencesController.get().loadProfile().getProfile());

    // Building support email lists
    ArrayList<String> toEmails = new ArrayList<>();
    ArrayList<String> ccEmails = new ArrayList<>();
    FeedbackHelper.getInstance().addSupportEmails(this, toEmails, ccEmails);

    IntentLauncher.sendEmail(this, toEmails, ccEmails, message, extraInfo);
  }

  private void closeActivity() {
    // Only a true EXTRA_FROM_TRIAL_RUN reopens the slide menu before finishing; a missing extra
    // reads as false, so the screen just finishes.
    if (getIntent() != null && getIntent().getExtras() != null
        && getIntent().getExtras().getBoolean("EXTRA_FROM_TRIAL_RUN")) {
      IntentLauncher.startSlideMenuActivity(this, null);
    }
    finish();
  }

  @Override public void onBackPressed() {
    closeActivity();
  }
}

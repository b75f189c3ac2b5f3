/*
 * Forwards a click on the report view to ErrorReportActivity.onReportClick together with the
 * message captured at creation, so every later click sends the message that onCreate fixed.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.view.View;

final class ErrorReportSendClickListener implements View.OnClickListener {
  private final ErrorReportActivity activity;
  private final String message;

  private ErrorReportSendClickListener(ErrorReportActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  public static View.OnClickListener create(ErrorReportActivity activity, String message) {
    return new ErrorReportSendClickListener(activity, message);
  }

  @Override public void onClick(View v) {
    activity.onReportClick(message, v);
  }
}

/*
 * Forwards a click on the close view to ErrorReportActivity.onCloseClick, keeping the activity
 * reference for as long as the listener stays attached to the view.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.view.View;

final class ErrorReportCloseClickListener implements View.OnClickListener {
  private final ErrorReportActivity activity;

  private ErrorReportCloseClickListener(ErrorReportActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ErrorReportActivity activity) {
    return new ErrorReportCloseClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onCloseClick(v);
  }
}

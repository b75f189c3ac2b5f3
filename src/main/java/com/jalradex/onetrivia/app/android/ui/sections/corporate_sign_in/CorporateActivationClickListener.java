/*
 * Adapts a CorporateActivationActivity into a View.OnClickListener, and passes every click, with
 * the clicked view, to the activity's onCloseClick.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class CorporateActivationClickListener implements View.OnClickListener {
  private final CorporateActivationActivity activity;

  private CorporateActivationClickListener(CorporateActivationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onCloseClick(view);
  }

  /**
   * This is the only way to get an instance, because the constructor is private.
   */
  public static View.OnClickListener create(CorporateActivationActivity activity) {
    return new CorporateActivationClickListener(activity);
  }
}

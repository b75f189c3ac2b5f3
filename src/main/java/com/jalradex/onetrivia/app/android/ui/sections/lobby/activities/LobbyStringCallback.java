/*
 * Connects LicenseAdapter clicks to a LobbyBaseActivity: when the adapter reports a license click,
 * the string it supplies is handed to the activity's showMessage as is, without any change or
 * check.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import com.jalradex.onetrivia.app.android.ui.adapters.LicenseAdapter;

final class LobbyStringCallback implements LicenseAdapter.LicenseClickListener {
  private final LobbyBaseActivity activity;

  private LobbyStringCallback(LobbyBaseActivity activity) {
    this.activity = activity;
  }

  public static LicenseAdapter.LicenseClickListener create(LobbyBaseActivity activity) {
    return new LobbyStringCallback(activity);
  }

  @Override
  public void onLicenseClick(String s) {
    activity.showMessage(s);
  }
}

/*
 * Wraps a LobbyBaseActivity as a long-click listener; onLongClick hands the view to
 * onLicenseLongClick and returns its boolean, which Android reads as whether the long click was
 * consumed.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import android.view.View;

final class LobbyBaseLongClickListener implements View.OnLongClickListener {
  private final LobbyBaseActivity activity;

  private LobbyBaseLongClickListener(LobbyBaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnLongClickListener create(LobbyBaseActivity activity) {
    return new LobbyBaseLongClickListener(activity);
  }

  @Override
  public boolean onLongClick(View view) {
    return activity.onLicenseLongClick(view);
  }
}

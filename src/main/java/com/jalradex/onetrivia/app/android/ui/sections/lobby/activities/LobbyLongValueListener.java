/*
 * Implements TickListener for a LobbyBaseActivity: each onTick call forwards its long argument
 * straight to the activity's updateCoins, with no filtering, so every tick the caller reports
 * reaches it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import com.jalradex.onetrivia.app.android.ui.listeners.TickListener;

final class LobbyLongValueListener implements TickListener {
  private final LobbyBaseActivity activity;

  private LobbyLongValueListener(LobbyBaseActivity activity) {
    this.activity = activity;
  }

  public static TickListener create(LobbyBaseActivity activity) {
    return new LobbyLongValueListener(activity);
  }

  @Override
  public void onTick(long id) {
    activity.updateCoins(id);
  }
}

/*
 * Captures an activity and a long value when created; each run passes that same value to the
 * activity's setCoins, so repeated runs set the same number.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

final class LobbyLongRunnable implements Runnable {
  private final LobbyBaseActivity activity;

  private final long id;

  private LobbyLongRunnable(LobbyBaseActivity activity, long id) {
    this.activity = activity;
    this.id = id;
  }

  public static Runnable create(LobbyBaseActivity activity, long id) {
    return new LobbyLongRunnable(activity, id);
  }

  @Override
  public void run() {
    activity.setCoins(id);
  }
}

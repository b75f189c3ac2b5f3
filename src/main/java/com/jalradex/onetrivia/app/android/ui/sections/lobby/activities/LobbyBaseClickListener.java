/*
 * Passes every click from the views it is set on to the wrapped activity's onHelpClick, with the
 * clicked view as argument; instances come only from create.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import android.view.View;

final class LobbyBaseClickListener implements View.OnClickListener {
  private final LobbyBaseActivity activity;

  private LobbyBaseClickListener(LobbyBaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LobbyBaseActivity activity) {
    return new LobbyBaseClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onHelpClick(view);
  }
}

/*
 * Adapts a LobbyBaseActivity to View.OnClickListener: create wraps the activity, and every click
 * on a view it is set on goes unchanged to the activity's onCategoryImageClick.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import android.view.View;

final class LobbyActivityClickListener implements View.OnClickListener {
  private final LobbyBaseActivity activity;

  private LobbyActivityClickListener(LobbyBaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LobbyBaseActivity activity) {
    return new LobbyActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCategoryImageClick(view);
  }
}

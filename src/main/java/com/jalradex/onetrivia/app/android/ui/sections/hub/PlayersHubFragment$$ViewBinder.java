/*
 * ButterKnife binder for PlayersHubFragment. bind looks up the two required views by id in source,
 * casts them and assigns them to the target's listViewPlayers and progressBar fields; unbind sets
 * both fields back to null. The quoted field names are the text ButterKnife uses in its errors if
 * a view is absent or has the wrong type.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.lists.HorizontalListWithOptionsForHub;

public class PlayersHubFragment$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.hub.PlayersHubFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewPlayers, "field 'listViewPlayers'");
    target.listViewPlayers = (HorizontalListWithOptionsForHub) finder.castView(view, R.id.recyclerViewPlayers, "field 'listViewPlayers'");
    view = finder.findRequiredView(source, R.id.progressBarHubPlayers, "field 'progressBar'");
    target.progressBar = (GQProgressBar) finder.castView(view, R.id.progressBarHubPlayers, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.listViewPlayers = null;
    target.progressBar = null;
  }
}

/*
 * On bind, sets HeaderHolder's root and progressBar fields to the views with ids loading_view and
 * loading_view_progress_bar found in the source; on unbind, clears both fields. Both views are
 * required, so ButterKnife's finder reports an error naming the field if either is missing.
 * HeaderHolder's constructor runs this through ButterKnife.bind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;

public class LeaderboardUsersAdapter$HeaderHolder$$ViewBinder<T extends LeaderboardUsersAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.root = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'root'"), R.id.loading_view, "field 'root'");
    target.progressBar = (GQProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loading_view_progress_bar, "field 'progressBar'"), R.id.loading_view_progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
    target.progressBar = null;
  }
}

/*
 * Looks up four required child views of the leaderboard layout by id and assigns them to the
 * fragment's package-visible fields, then clears the same fields on unbind. findRequiredView fails
 * when an id is missing, and each string names the field in that failure's message.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class BaseLeaderboardFragment$$ViewBinder<T extends BaseLeaderboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvUsers, "field 'rvUsers'");
    target.rvUsers = finder.castView(view, R.id.rvUsers, "field 'rvUsers'");
    view = finder.findRequiredView(source, R.id.buttonCategory, "field 'buttonCategory'");
    target.buttonCategory = finder.castView(view, R.id.buttonCategory, "field 'buttonCategory'");
    view = finder.findRequiredView(source, R.id.pbFirstPageLoading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pbFirstPageLoading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old views; any use of them after
   * this and before another bind meets null.
   */
  @Override
  public void unbind(T target) {
    target.rvUsers = null;
    target.buttonCategory = null;
    target.progressBar = null;
    target.listContainer = null;
  }
}

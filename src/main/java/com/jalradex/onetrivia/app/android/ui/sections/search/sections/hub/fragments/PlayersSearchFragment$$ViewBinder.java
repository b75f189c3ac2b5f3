/*
 * Assigns the player search fragment's progress bar, users list and empty-list text from its
 * inflated view through required id lookups, so a layout missing any of them fails in bind. unbind
 * nulls all three, so the fragment holds no view references afterwards.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.fragments;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class PlayersSearchFragment$$ViewBinder<T extends PlayersSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.usersList = finder.castView(finder.findRequiredView(source, R.id.recycler_view_users, "field 'usersList'"), R.id.recycler_view_users, "field 'usersList'");
    target.textViewEmptyList = finder.castView(finder.findRequiredView(source, R.id.tv_empty_list, "field 'textViewEmptyList'"), R.id.tv_empty_list, "field 'textViewEmptyList'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.usersList = null;
    target.textViewEmptyList = null;
  }
}

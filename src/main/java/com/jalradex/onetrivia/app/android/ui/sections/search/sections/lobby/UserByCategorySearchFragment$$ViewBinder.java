/*
 * Binds the user list, the progress bar and the empty-list text of UserByCategorySearchFragment by
 * id, and nulls them on unbind. findRequiredView fails when an id is missing. The fragment binds
 * in onCreateView, so these fields are set before onViewCreated uses them.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.lobby;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class UserByCategorySearchFragment$$ViewBinder<T extends UserByCategorySearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usersList, "field 'usersList'");
    target.usersList = finder.castView(view, R.id.usersList, "field 'usersList'");
    view = finder.findRequiredView(source, R.id.search_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.search_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvSearchEmpty, "field 'textViewEmptyList'");
    target.textViewEmptyList = finder.castView(view, R.id.tvSearchEmpty, "field 'textViewEmptyList'");
  }

  @Override public void unbind(T target) {
    target.usersList = null;
    target.progressBar = null;
    target.textViewEmptyList = null;
  }
}

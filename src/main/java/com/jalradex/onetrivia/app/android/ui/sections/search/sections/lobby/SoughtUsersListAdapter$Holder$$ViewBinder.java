/*
 * Binds the five views of a user-row holder from a source view by resource id, and clears the same
 * fields on unbind. findRequiredView fails when an id is absent, and castView casts the view to
 * the field's declared type. SoughtUsersListAdapter.Holder calls ButterKnife.bind only for user
 * rows, so the loading-footer holder never goes through this binder.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.lobby;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class SoughtUsersListAdapter$Holder$$ViewBinder<T extends SoughtUsersListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description that ButterKnife puts in its error message when the
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.action, "field 'action'");
    target.action = finder.castView(view, R.id.action, "field 'action'");
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no references to the views.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.position = null;
    target.action = null;
    target.userAvatar = null;
    target.progressBar = null;
  }
}

/*
 * Fills the seven view fields of a search result row holder from its inflated row layout, looking
 * each one up by resource id and casting it to the field's type. Every lookup is required, so a
 * row layout missing any of these ids fails inside bind instead of leaving a null field.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.adapters;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class SoughtGlobalUsersListAdapter$Holder$$ViewBinder<T extends SoughtGlobalUsersListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.search_root_layout, "field 'rootLayout'"), R.id.search_root_layout, "field 'rootLayout'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.userName, "field 'userName'"), R.id.userName, "field 'userName'");
    target.position = finder.castView(finder.findRequiredView(source, R.id.position, "field 'position'"), R.id.position, "field 'position'");
    target.action = finder.castView(finder.findRequiredView(source, R.id.action, "field 'action'"), R.id.action, "field 'action'");
    target.userAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_user_avatar, "field 'userAvatar'"), R.id.iv_user_avatar, "field 'userAvatar'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.points = finder.castView(finder.findRequiredView(source, R.id.points, "field 'points'"), R.id.points, "field 'points'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no view references once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.rootLayout = null;
    target.userName = null;
    target.position = null;
    target.action = null;
    target.userAvatar = null;
    target.progressBar = null;
    target.points = null;
  }
}

/*
 * Connects a random-opponent row's views to its holder fields through ButterKnife. bind finds each
 * of four ids in the source, casts each view to its field's type and assigns it, and unbind clears
 * the same four fields. The description string passed with each call names the field that
 * ButterKnife reports when a required view is absent or has the wrong type.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;

public class RandomUsersAdapter$RandomUserViewHolder$$ViewBinder<T extends RandomUsersAdapter.RandomUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each find and cast pair must use the same id for
    // the cast to check the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.friend_item_root_view, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.friend_item_root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.userpic_image_view, "field 'userpicImageView'");
    target.userpicImageView = (RoundedImageView) finder.castView(view, R.id.userpic_image_view, "field 'userpicImageView'");
    view = finder.findRequiredView(source, R.id.user_full_name_text_view, "field 'usernameTextView'");
    target.usernameTextView = (GroupQuizzTextView) finder.castView(view, R.id.user_full_name_text_view, "field 'usernameTextView'");
    view = finder.findRequiredView(source, R.id.user_level_text_view, "field 'userLevelTextView'");
    target.userLevelTextView = (GroupQuizzTextView) finder.castView(view, R.id.user_level_text_view, "field 'userLevelTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views once it is unbound.
    target.rootView = null;
    target.userpicImageView = null;
    target.usernameTextView = null;
    target.userLevelTextView = null;
  }
}

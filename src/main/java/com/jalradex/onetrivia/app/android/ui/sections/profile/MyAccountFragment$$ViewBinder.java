/*
 * Connects the twelve view fields of MyAccountFragment to views in an inflated layout, and
 * disconnects them again. bind runs when the fragment calls ButterKnife.bind with its root view.
 * It looks up each view by resource id and casts it to the field's type. unbind sets the same
 * fields back to null, so both methods must cover the same fields.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;

public class MyAccountFragment$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.profile.MyAccountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView searches source for the id, and the quoted field description
   * labels the error raised when the layout lacks that id. castView then converts the found View
   * to the field's declared type; for example, the btn_save view becomes a Button. Each lookup and
   * cast pair is independent of the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every lookup. It only carries a result from one
    // findRequiredView call to the castView on the next line.
    view = finder.findRequiredView(source, R.id.userpic_image_view, "field 'userpicImageView'");
    target.userpicImageView = finder.castView(view, R.id.userpic_image_view, "field 'userpicImageView'");
    view = finder.findRequiredView(source, R.id.opacity_overlay_image_view, "field 'overlayImageView'");
    target.overlayImageView = finder.castView(view, R.id.opacity_overlay_image_view, "field 'overlayImageView'");
    view = finder.findRequiredView(source, R.id.btn_edit_profile, "field 'buttonEditProfile'");
    target.buttonEditProfile = finder.castView(view, R.id.btn_edit_profile, "field 'buttonEditProfile'");
    view = finder.findRequiredView(source, R.id.btn_edit_profile_anim, "field 'buttonEditProfileAnim'");
    target.buttonEditProfileAnim = finder.castView(view, R.id.btn_edit_profile_anim, "field 'buttonEditProfileAnim'");
    view = finder.findRequiredView(source, R.id.btn_change_photo, "field 'buttonChangeUserpic'");
    target.buttonChangeUserpic = finder.castView(view, R.id.btn_change_photo, "field 'buttonChangeUserpic'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'buttonSave'");
    target.buttonSave = finder.castView(view, R.id.btn_save, "field 'buttonSave'");
    view = finder.findRequiredView(source, R.id.user_email_text_view, "field 'userEmailTextView'");
    target.userEmailTextView = finder.castView(view, R.id.user_email_text_view, "field 'userEmailTextView'");
    view = finder.findRequiredView(source, R.id.user_full_name_text_view, "field 'userNameTextView'");
    target.userNameTextView = finder.castView(view, R.id.user_full_name_text_view, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.user_position_text_view, "field 'userPositionTextView'");
    target.userPositionTextView = finder.castView(view, R.id.user_position_text_view, "field 'userPositionTextView'");
    view = finder.findRequiredView(source, R.id.user_points_text_view, "field 'userPointsTextView'");
    target.userPointsTextView = finder.castView(view, R.id.user_points_text_view, "field 'userPointsTextView'");
    view = finder.findRequiredView(source, R.id.user_games_text_view, "field 'userGamesTextView'");
    target.userGamesTextView = finder.castView(view, R.id.user_games_text_view, "field 'userGamesTextView'");
    view = finder.findRequiredView(source, R.id.list_achievements, "field 'achievementsListView'");
    target.achievementsListView = finder.castView(view, R.id.list_achievements, "field 'achievementsListView'");
  }

  /**
   * Clears every field assigned in bind, so the fragment must not touch its views again until bind
   * runs once more.
   */
  @Override public void unbind(T target) {
    target.userpicImageView = null;
    target.overlayImageView = null;
    target.buttonEditProfile = null;
    target.buttonEditProfileAnim = null;
    target.buttonChangeUserpic = null;
    target.buttonSave = null;
    target.userEmailTextView = null;
    target.userNameTextView = null;
    target.userPositionTextView = null;
    target.userPointsTextView = null;
    target.userGamesTextView = null;
    target.achievementsListView = null;
  }
}

/*
 * Binds and releases ProfileActivity's view fields. bind lets the base binder handle the inherited
 * fields first, then finds each required view by ID and casts it into the matching field. unbind
 * clears the base fields and then sets these five fields to null.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class ProfileActivity$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.profile.ProfileActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the ID is missing from the
    // layout, so a missing view shows up at bind time rather than as a null field.
    view = finder.findRequiredView(source, R.id.img_userpic, "field 'userPicImageView'");
    target.userPicImageView = finder.castView(view, R.id.img_userpic, "field 'userPicImageView'");
    view = finder.findRequiredView(source, R.id.user_position_text_view, "field 'userPositionTextView'");
    target.userPositionTextView = finder.castView(view, R.id.user_position_text_view, "field 'userPositionTextView'");
    view = finder.findRequiredView(source, R.id.user_points_text_view, "field 'userPointsTextView'");
    target.userPointsTextView = finder.castView(view, R.id.user_points_text_view, "field 'userPointsTextView'");
    view = finder.findRequiredView(source, R.id.user_games_text_view, "field 'userGamesPlayedTextView'");
    target.userGamesPlayedTextView = finder.castView(view, R.id.user_games_text_view, "field 'userGamesPlayedTextView'");
    view = finder.findRequiredView(source, R.id.list_achievements, "field 'achievementsListView'");
    target.achievementsListView = finder.castView(view, R.id.list_achievements, "field 'achievementsListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the references means the activity no longer points at its views after unbind.
    target.userPicImageView = null;
    target.userPositionTextView = null;
    target.userPointsTextView = null;
    target.userGamesPlayedTextView = null;
    target.achievementsListView = null;
  }
}

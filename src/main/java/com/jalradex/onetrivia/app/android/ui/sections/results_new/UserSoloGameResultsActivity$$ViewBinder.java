/*
 * ButterKnife binder for the user results activity. After the base binder fills inherited fields,
 * bind looks up the profiles layout, the users list, the leaderboard and play-again buttons, the
 * users progress bar and the button container. It casts each to its field type and fails with the
 * field description when a view is missing. unbind runs the base unbind and then nulls these six
 * fields.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.lists.HorizontalListWithSearchForResult;

public class UserSoloGameResultsActivity$$ViewBinder<T extends UserSoloGameResultsActivity> extends BaseSoloGameResultsActivity$$ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_profiles, "field 'layoutProfiles'");
    target.layoutProfiles = finder.castView(view, R.id.layout_profiles, "field 'layoutProfiles'");
    view = finder.findRequiredView(source, R.id.match_result_users_list, "field 'usersListView'");
    target.usersListView = finder.castView(view, R.id.match_result_users_list, "field 'usersListView'");
    view = finder.findRequiredView(source, R.id.btn_leaderboard, "field 'buttonLeaderboard'");
    target.buttonLeaderboard = finder.castView(view, R.id.btn_leaderboard, "field 'buttonLeaderboard'");
    view = finder.findRequiredView(source, R.id.btn_play_again, "field 'buttonPlayAgain'");
    target.buttonPlayAgain = finder.castView(view, R.id.btn_play_again, "field 'buttonPlayAgain'");
    // The progressBarUsers view is bound to the field named progressBar.
    view = finder.findRequiredView(source, R.id.progressBarUsers, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBarUsers, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    target.layoutButtonsPanel = finder.castView(view, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // After unbind the activity holds no references to these views.
    target.layoutProfiles = null;
    target.usersListView = null;
    target.buttonLeaderboard = null;
    target.buttonPlayAgain = null;
    target.progressBar = null;
    target.layoutButtonsPanel = null;
  }
}

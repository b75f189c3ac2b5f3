/*
 * ButterKnife binder for the guest results activity. After the base binder fills inherited fields,
 * bind looks up the position, points and games text views, the button container and the two
 * buttons, failing with the field description when any is missing. unbind calls the base unbind
 * first and then nulls the same six fields.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class GuestSoloGameResultsActivity$$ViewBinder<T extends GuestSoloGameResultsActivity> extends BaseSoloGameResultsActivity$$ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited views are bound before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.position_result, "field 'positionTextView'");
    target.positionTextView = finder.castView(view, R.id.position_result, "field 'positionTextView'");
    view = finder.findRequiredView(source, R.id.points_result, "field 'pointsTextView'");
    target.pointsTextView = finder.castView(view, R.id.points_result, "field 'pointsTextView'");
    view = finder.findRequiredView(source, R.id.games_result, "field 'gamesTextView'");
    target.gamesTextView = finder.castView(view, R.id.games_result, "field 'gamesTextView'");
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    target.layoutButtonsPanel = finder.castView(view, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    view = finder.findRequiredView(source, R.id.btn_play_solo, "field 'buttonPlaySolo'");
    target.buttonPlaySolo = finder.castView(view, R.id.btn_play_solo, "field 'buttonPlaySolo'");
    // The btn_challenge_friend view is bound to the field named buttonAuthorize.
    view = finder.findRequiredView(source, R.id.btn_challenge_friend, "field 'buttonAuthorize'");
    target.buttonAuthorize = finder.castView(view, R.id.btn_challenge_friend, "field 'buttonAuthorize'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // After unbind the activity holds no references to these views.
    target.positionTextView = null;
    target.pointsTextView = null;
    target.gamesTextView = null;
    target.layoutButtonsPanel = null;
    target.buttonPlaySolo = null;
    target.buttonAuthorize = null;
  }
}

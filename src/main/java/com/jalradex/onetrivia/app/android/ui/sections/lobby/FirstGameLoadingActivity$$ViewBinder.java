/*
 * Wires eight views of FirstGameLoadingActivity's layout into its package-private fields. bind
 * first lets the parent binder fill the inherited fields, then looks up each view by resource id
 * and casts it to the field's type. unbind releases the same eight references after the parent's
 * unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class FirstGameLoadingActivity$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.lobby.FirstGameLoadingActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so fields declared in BaseLogicActivity are ready before this
    // class's own fields. unbind follows the same order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // source. castView fails the same way when the view's class does not match the field type. A
    // layout change must therefore keep all eight ids and their widget types.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.game_countdown_text_view, "field 'countdownTextView'");
    target.countdownTextView = finder.castView(view, R.id.game_countdown_text_view, "field 'countdownTextView'");
    view = finder.findRequiredView(source, R.id.btn_start_game, "field 'buttonStartGame'");
    target.buttonStartGame = finder.castView(view, R.id.btn_start_game, "field 'buttonStartGame'");
    view = finder.findRequiredView(source, R.id.splash_image_view, "field 'splashImageView'");
    target.splashImageView = finder.castView(view, R.id.splash_image_view, "field 'splashImageView'");
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutButtons'");
    target.layoutButtons = finder.castView(view, R.id.layoutButtonContainer, "field 'layoutButtons'");
    view = finder.findRequiredView(source, R.id.countdown_layout, "field 'layoutCountdown'");
    target.layoutCountdown = finder.castView(view, R.id.countdown_layout, "field 'layoutCountdown'");
    view = finder.findRequiredView(source, R.id.first_run_loading_layout, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.first_run_loading_layout, "field 'layoutLoading'");
    view = finder.findRequiredView(source, R.id.ivAppTitle, "field 'ivAppTitle'");
    target.ivAppTitle = finder.castView(view, R.id.ivAppTitle, "field 'ivAppTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the references lets the views be garbage-collected with the activity. Any later
    // access to these fields sees null.
    target.rootLayout = null;
    target.countdownTextView = null;
    target.buttonStartGame = null;
    target.splashImageView = null;
    target.layoutButtons = null;
    target.layoutCountdown = null;
    target.layoutLoading = null;
    target.ivAppTitle = null;
  }
}

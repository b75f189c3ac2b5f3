/*
 * Wires the nine child views of RandomChallengeLoadingActivity into its fields, on top of whatever
 * the BaseLogicActivity binder handles. The bind method runs the parent binding first and then
 * finds and casts each required view by id. The unbind method clears the parent's fields and then
 * these nine, leaving the activity without references to its views.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class RandomChallengeLoadingActivity$$ViewBinder<T extends RandomChallengeLoadingActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so the base activity's fields are set before this class's. A
    // missing view or a wrong type fails at the field named in the quoted description.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.loading_label_text_view, "field 'loadingTextView'");
    target.loadingTextView = finder.castView(view, R.id.loading_label_text_view, "field 'loadingTextView'");
    view = finder.findRequiredView(source, R.id.random_match_root_layout, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.random_match_root_layout, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    target.layoutButtonsPanel = finder.castView(view, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    view = finder.findRequiredView(source, R.id.btn_try_again, "field 'buttonRetry'");
    target.buttonRetry = finder.castView(view, R.id.btn_try_again, "field 'buttonRetry'");
    view = finder.findRequiredView(source, R.id.btn_challenge, "field 'buttonChallenge'");
    target.buttonChallenge = finder.castView(view, R.id.btn_challenge, "field 'buttonChallenge'");
    // The view with this id must be a RandomCategoryView in the layout, or castView fails.
    view = finder.findRequiredView(source, R.id.random_category_view, "field 'categoryView'");
    target.categoryView = finder.castView(view, R.id.random_category_view, "field 'categoryView'");
    view = finder.findRequiredView(source, R.id.random_users_list_view, "field 'randomUsersListView'");
    target.randomUsersListView = finder.castView(view, R.id.random_users_list_view, "field 'randomUsersListView'");
    view = finder.findRequiredView(source, R.id.btn_close_random, "field 'buttonClose'");
    target.buttonClose = finder.castView(view, R.id.btn_close_random, "field 'buttonClose'");
    view = finder.findRequiredView(source, R.id.progressBarRandom, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBarRandom, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // The parent's fields are cleared before this class's nine fields are nulled.
    super.unbind(target);

    target.loadingTextView = null;
    target.layoutRoot = null;
    target.layoutButtonsPanel = null;
    target.buttonRetry = null;
    target.buttonChallenge = null;
    target.categoryView = null;
    target.randomUsersListView = null;
    target.buttonClose = null;
    target.progressBar = null;
  }
}

/*
 * Connects the loading activity's view fields to the views of its layout and releases them again.
 * bind runs the base activity's binder first, then looks up each field's view by id and casts it
 * to the field's type before assigning it. unbind clears the same eight fields after the base
 * class has unbound its own.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class OldRandomChallengeLoadingActivity$$ViewBinder<T extends OldRandomChallengeLoadingActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views held by the parent activity are bound before these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted field name is what
    // the Butter Knife error reports. castView then checks that the view has the field's type.
    view = finder.findRequiredView(source, R.id.loading_label_text_view, "field 'loadingTextView'");
    target.loadingTextView = (GroupQuizzTextView) finder.castView(view, R.id.loading_label_text_view, "field 'loadingTextView'");
    view = finder.findRequiredView(source, R.id.random_match_root_layout, "field 'layoutRoot'");
    target.layoutRoot = (RelativeLayout) finder.castView(view, R.id.random_match_root_layout, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    target.layoutButtonsPanel = (RelativeLayout) finder.castView(view, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    view = finder.findRequiredView(source, R.id.btn_try_again, "field 'buttonRetry'");
    target.buttonRetry = (Button) finder.castView(view, R.id.btn_try_again, "field 'buttonRetry'");
    view = finder.findRequiredView(source, R.id.btn_challenge, "field 'buttonChallenge'");
    target.buttonChallenge = (Button) finder.castView(view, R.id.btn_challenge, "field 'buttonChallenge'");
    view = finder.findRequiredView(source, R.id.random_users_list_view, "field 'randomUsersListView'");
    target.randomUsersListView = (RecyclerView) finder.castView(view, R.id.random_users_list_view, "field 'randomUsersListView'");
    view = finder.findRequiredView(source, R.id.random_categories_list_view, "field 'randomCategoriesListView'");
    target.randomCategoriesListView = (RecyclerView) finder.castView(view, R.id.random_categories_list_view, "field 'randomCategoriesListView'");
    view = finder.findRequiredView(source, R.id.btn_close_random, "field 'buttonClose'");
    target.buttonClose = (ImageView) finder.castView(view, R.id.btn_close_random, "field 'buttonClose'");
  }

  /**
   * Nulling each field stops the activity from holding on to views once they are unbound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.loadingTextView = null;
    target.layoutRoot = null;
    target.layoutButtonsPanel = null;
    target.buttonRetry = null;
    target.buttonChallenge = null;
    target.randomUsersListView = null;
    target.randomCategoriesListView = null;
    target.buttonClose = null;
  }
}

/*
 * Binds and releases the four view fields that ChallengeListHubFragment uses, for ButterKnife.
 * bind finds each required view by id in the source, casts it to the field's type and assigns it
 * to the target. unbind sets the same four fields back to null, so the fragment no longer holds
 * its views.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class ChallengeListHubFragment$$ViewBinder<T extends ChallengeListHubFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup names its field in a description string, which ButterKnife puts in the error it
   * raises when a required id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPagerChallengesList, "field 'viewPagerChallengesList'");
    target.viewPagerChallengesList = finder.castView(view, R.id.viewPagerChallengesList, "field 'viewPagerChallengesList'");
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    // The field progressBar is filled from the view with id progressBarHubChallenge.
    view = finder.findRequiredView(source, R.id.progressBarHubChallenge, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBarHubChallenge, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewNoPlayedChallenges, "field 'textViewNoPlayedChallenges'");
    target.textViewNoPlayedChallenges = finder.castView(view, R.id.textViewNoPlayedChallenges, "field 'textViewNoPlayedChallenges'");
  }

  /**
   * This must clear exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.viewPagerChallengesList = null;
    target.viewPagerIndicator = null;
    target.progressBar = null;
    target.textViewNoPlayedChallenges = null;
  }
}

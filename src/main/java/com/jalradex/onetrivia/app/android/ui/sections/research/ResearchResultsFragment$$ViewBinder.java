/*
 * Connects the nine view fields of a ResearchResultsFragment to views in an inflated layout and
 * later clears them. bind looks up each view by its resource id through the ButterKnife finder,
 * casts it to the field's type and stores it on the target. unbind sets every one of those fields
 * back to null. The two methods must cover the same fields, and bind must run before any code
 * reads them.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class ResearchResultsFragment$$ViewBinder<T extends ResearchResultsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: when an id is absent from source, findRequiredView throws instead of
   * leaving the field null, and the quoted field text names the field in that error. The one view
   * variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.research_total_values_layout, "field 'rootLayout'");
    target.rootLayout = (RelativeLayout) finder.castView(view, R.id.research_total_values_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.earned_alert_text_view, "field 'earnedCoinsLabel'");
    target.earnedCoinsLabel = (GroupQuizzTextView) finder.castView(view, R.id.earned_alert_text_view, "field 'earnedCoinsLabel'");
    view = finder.findRequiredView(source, R.id.earned_coins_panel_layout, "field 'earnedCoinsPanelLayout'");
    target.earnedCoinsPanelLayout = (RelativeLayout) finder.castView(view, R.id.earned_coins_panel_layout, "field 'earnedCoinsPanelLayout'");
    view = finder.findRequiredView(source, R.id.earned_coins_value_text_view, "field 'earnedCoinsValueTextView'");
    target.earnedCoinsValueTextView = (GroupQuizzTextView) finder.castView(view, R.id.earned_coins_value_text_view, "field 'earnedCoinsValueTextView'");
    view = finder.findRequiredView(source, R.id.coin_image_view, "field 'coinImageView'");
    target.coinImageView = (ImageView) finder.castView(view, R.id.coin_image_view, "field 'coinImageView'");
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'buttonsLayout'");
    target.buttonsLayout = (RelativeLayout) finder.castView(view, R.id.layoutButtonContainer, "field 'buttonsLayout'");
    view = finder.findRequiredView(source, R.id.take_a_break_button, "field 'closeButton'");
    target.closeButton = (Button) finder.castView(view, R.id.take_a_break_button, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.earn_more_button, "field 'continueButton'");
    target.continueButton = (Button) finder.castView(view, R.id.earn_more_button, "field 'continueButton'");
    // spaceView is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.spaceView = view;
  }

  /**
   * Nulling the fields drops the references to the view hierarchy, so any later use of them throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.earnedCoinsLabel = null;
    target.earnedCoinsPanelLayout = null;
    target.earnedCoinsValueTextView = null;
    target.coinImageView = null;
    target.buttonsLayout = null;
    target.closeButton = null;
    target.continueButton = null;
    target.spaceView = null;
  }
}

/*
 * ButterKnife binder for CheatsView. bind looks up each annotated id in source and stores the view
 * in the matching package-visible field of the target. unbind sets every one of those twelve
 * fields back to null. The quoted strings only name the field, for the error that ButterKnife
 * raises when a required view is missing.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.cheats;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class CheatsView$$ViewBinder<T extends com.jalradex.onetrivia.app.android.ui.sections.game.view.cheats.CheatsView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails straight away if an id is absent from source, so binding either
   * completes or stops at the first missing view. castView then converts the found view to the
   * declared field type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_activate_bomb, "field 'activateBombButton'");
    target.activateBombButton = finder.castView(view, R.id.btn_activate_bomb, "field 'activateBombButton'");
    view = finder.findRequiredView(source, R.id.bomb_coin_view, "field 'bombCoinView'");
    target.bombCoinView = finder.castView(view, R.id.bomb_coin_view, "field 'bombCoinView'");
    view = finder.findRequiredView(source, R.id.bomb_cheat_title_text_view, "field 'bombCheatTitleTextView'");
    target.bombCheatTitleTextView = finder.castView(view, R.id.bomb_cheat_title_text_view, "field 'bombCheatTitleTextView'");
    view = finder.findRequiredView(source, R.id.btn_activate_second_chance, "field 'activateDoubleChanceButton'");
    target.activateDoubleChanceButton = finder.castView(view, R.id.btn_activate_second_chance, "field 'activateDoubleChanceButton'");
    view = finder.findRequiredView(source, R.id.double_chance_coin_view, "field 'doubleChanceCoinView'");
    target.doubleChanceCoinView = finder.castView(view, R.id.double_chance_coin_view, "field 'doubleChanceCoinView'");
    view = finder.findRequiredView(source, R.id.double_chance_cheat_title_text_view, "field 'doubleChanceCheatTitleTextView'");
    target.doubleChanceCheatTitleTextView = finder.castView(view, R.id.double_chance_cheat_title_text_view, "field 'doubleChanceCheatTitleTextView'");
    view = finder.findRequiredView(source, R.id.btn_activate_skip, "field 'activateSkipButton'");
    target.activateSkipButton = finder.castView(view, R.id.btn_activate_skip, "field 'activateSkipButton'");
    view = finder.findRequiredView(source, R.id.joker_coin_view, "field 'jokerCoinView'");
    target.jokerCoinView = finder.castView(view, R.id.joker_coin_view, "field 'jokerCoinView'");
    view = finder.findRequiredView(source, R.id.joker_cheat_title_text_view, "field 'jokerCheatTitleTextView'");
    target.jokerCheatTitleTextView = finder.castView(view, R.id.joker_cheat_title_text_view, "field 'jokerCheatTitleTextView'");
    // The three shadow fields are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.bomb_shadow, "field 'bombShadow'");
    target.bombShadow = view;
    view = finder.findRequiredView(source, R.id.second_chance_shadow, "field 'secondChanceShadow'");
    target.secondChanceShadow = view;
    view = finder.findRequiredView(source, R.id.joker_shadow, "field 'jokerShadow'");
    target.jokerShadow = view;
  }

  /**
   * Dropping the references lets the bound views be released once the target is unbound. Any later
   * use of these fields would then hit null.
   */
  @Override public void unbind(final T target) {
    target.activateBombButton = null;
    target.bombCoinView = null;
    target.bombCheatTitleTextView = null;
    target.activateDoubleChanceButton = null;
    target.doubleChanceCoinView = null;
    target.doubleChanceCheatTitleTextView = null;
    target.activateSkipButton = null;
    target.jokerCoinView = null;
    target.jokerCheatTitleTextView = null;
    target.bombShadow = null;
    target.secondChanceShadow = null;
    target.jokerShadow = null;
  }
}

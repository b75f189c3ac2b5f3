/*
 * Copies the results screen's views into the activity's fields after the base binder has bound its
 * own views, and clears those fields on unbind. bind looks up each view by its layout id as a
 * required view and casts it to the field's declared type. unbind first lets the base binder clear
 * its fields, then nulls each field this binder set.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class ChallengeGameResultsActivity$$ViewBinder<T extends ChallengeGameResultsActivity> extends BaseResultActivity$$ViewBinder<T> {
  /**
   * The base bind runs first, so the fields declared in the parent activity are filled before this
   * activity's fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted string only names the field in ButterKnife's error message when a required view
    // is missing from the layout. findRequiredView fails instead of returning null, so every id
    // listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.predefined_phrases_picker, "field 'phrasesPickerView'");
    // castView converts the found View to the type of the target field, so each field's declared
    // type must match the widget the layout defines for that id.
    target.phrasesPickerView = finder.castView(view, R.id.predefined_phrases_picker, "field 'phrasesPickerView'");
    view = finder.findRequiredView(source, R.id.layout_poster_text_root, "field 'layoutPosterTextRoot'");
    target.layoutPosterTextRoot = finder.castView(view, R.id.layout_poster_text_root, "field 'layoutPosterTextRoot'");
    view = finder.findRequiredView(source, R.id.match_result_poster_text, "field 'posterTextView'");
    target.posterTextView = finder.castView(view, R.id.match_result_poster_text, "field 'posterTextView'");
    view = finder.findRequiredView(source, R.id.layout_smack_talk_panel, "field 'layoutSmackTalkView'");
    target.layoutSmackTalkView = finder.castView(view, R.id.layout_smack_talk_panel, "field 'layoutSmackTalkView'");
    view = finder.findRequiredView(source, R.id.message_counter_text_view, "field 'counterTextView'");
    target.counterTextView = finder.castView(view, R.id.message_counter_text_view, "field 'counterTextView'");
    view = finder.findRequiredView(source, R.id.btn_close_custom_message_field, "field 'buttonCloseCustomMessage'");
    target.buttonCloseCustomMessage = finder.castView(view, R.id.btn_close_custom_message_field, "field 'buttonCloseCustomMessage'");
    view = finder.findRequiredView(source, R.id.btn_send_message, "field 'buttonSendMessage'");
    target.buttonSendMessage = finder.castView(view, R.id.btn_send_message, "field 'buttonSendMessage'");
    view = finder.findRequiredView(source, R.id.send_button_label, "field 'sendLabelTextView'");
    target.sendLabelTextView = finder.castView(view, R.id.send_button_label, "field 'sendLabelTextView'");
    view = finder.findRequiredView(source, R.id.custom_smack_talk_msg_text_view, "field 'messageEditText'");
    target.messageEditText = finder.castView(view, R.id.custom_smack_talk_msg_text_view, "field 'messageEditText'");
    view = finder.findRequiredView(source, R.id.layout_profiles, "field 'layoutScoreboards'");
    target.layoutScoreboards = finder.castView(view, R.id.layout_profiles, "field 'layoutScoreboards'");
    view = finder.findRequiredView(source, R.id.match_result_user_view, "field 'userScoreboardView'");
    target.userScoreboardView = finder.castView(view, R.id.match_result_user_view, "field 'userScoreboardView'");
    view = finder.findRequiredView(source, R.id.match_result_opponent_view, "field 'oppScoreboardView'");
    target.oppScoreboardView = finder.castView(view, R.id.match_result_opponent_view, "field 'oppScoreboardView'");
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    target.layoutButtonsPanel = finder.castView(view, R.id.layoutButtonContainer, "field 'layoutButtonsPanel'");
    view = finder.findRequiredView(source, R.id.btn_leaderboard, "field 'buttonLeaderboard'");
    target.buttonLeaderboard = finder.castView(view, R.id.btn_leaderboard, "field 'buttonLeaderboard'");
    view = finder.findRequiredView(source, R.id.btn_rematch, "field 'buttonRematch'");
    target.buttonRematch = finder.castView(view, R.id.btn_rematch, "field 'buttonRematch'");
  }

  /**
   * Nulling the fields drops the activity's references to views from the old layout. Any new field
   * added to bind should be cleared here as well.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.phrasesPickerView = null;
    target.layoutPosterTextRoot = null;
    target.posterTextView = null;
    target.layoutSmackTalkView = null;
    target.counterTextView = null;
    target.buttonCloseCustomMessage = null;
    target.buttonSendMessage = null;
    target.sendLabelTextView = null;
    target.messageEditText = null;
    target.layoutScoreboards = null;
    target.userScoreboardView = null;
    target.oppScoreboardView = null;
    target.layoutButtonsPanel = null;
    target.buttonLeaderboard = null;
    target.buttonRematch = null;
  }
}

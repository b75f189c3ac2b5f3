/*
 * Binds the settings screen's views to SettingsMenuActivity's fields and releases them again. The
 * type parameter is bounded to SettingsMenuActivity, so each looked-up view is assigned straight
 * into the activity's package-private @Bind fields. bind lets the base binder fill the inherited
 * fields first, then looks up each id in source with findRequiredView and casts it to the field's
 * type. unbind calls the base and then nulls the same fields. ButterKnife.bind(this) in the
 * activity's onCreate drives bind after setContentView, so every id used here must exist in the
 * inflated layout.
 */
package com.jalradex.onetrivia.app.android.ui.sections.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class SettingsMenuActivity$$ViewBinder<T extends SettingsMenuActivity> extends BaseLogicActivity$$ViewBinder<T> {
  /**
   * source is the object the views are looked up in, which for ButterKnife.bind(this) on an
   * activity is the activity itself. All fifteen ids go through findRequiredView, so a layout that
   * lacks any of them fails here rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound before this class's own, so views the base class declares are already
    // set when these are assigned.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.preferences_spanish_layout, "field 'spanishLayout'");
    // castView checks the found view against the field's declared type. The last string names the
    // field in the error raised when the view is missing or has another type.
    target.spanishLayout = finder.castView(view, R.id.preferences_spanish_layout, "field 'spanishLayout'");
    view = finder.findRequiredView(source, R.id.preferences_french_layout, "field 'frenchLayout'");
    target.frenchLayout = finder.castView(view, R.id.preferences_french_layout, "field 'frenchLayout'");
    view = finder.findRequiredView(source, R.id.preferences_english_radiobutton, "field 'englishRadioButton'");
    target.englishRadioButton = finder.castView(view, R.id.preferences_english_radiobutton, "field 'englishRadioButton'");
    view = finder.findRequiredView(source, R.id.preferences_spanish_radiobutton, "field 'spanishRadioButton'");
    target.spanishRadioButton = finder.castView(view, R.id.preferences_spanish_radiobutton, "field 'spanishRadioButton'");
    view = finder.findRequiredView(source, R.id.preferences_french_radiobutton, "field 'frenchhRadioButton'");
    target.frenchhRadioButton = finder.castView(view, R.id.preferences_french_radiobutton, "field 'frenchhRadioButton'");
    view = finder.findRequiredView(source, R.id.preferences_music_enabled_switch, "field 'musicSwitch'");
    target.musicSwitch = finder.castView(view, R.id.preferences_music_enabled_switch, "field 'musicSwitch'");
    view = finder.findRequiredView(source, R.id.preferences_sounds_enabled_switch, "field 'soundsSwitch'");
    target.soundsSwitch = finder.castView(view, R.id.preferences_sounds_enabled_switch, "field 'soundsSwitch'");
    view = finder.findRequiredView(source, R.id.preferences_voice_enabled_switch, "field 'textToSpeechSwitch'");
    target.textToSpeechSwitch = finder.castView(view, R.id.preferences_voice_enabled_switch, "field 'textToSpeechSwitch'");
    view = finder.findRequiredView(source, R.id.layout_smack_talk_all_setting, "field 'layoutSmackTalkForAllSetting'");
    target.layoutSmackTalkForAllSetting = finder.castView(view, R.id.layout_smack_talk_all_setting, "field 'layoutSmackTalkForAllSetting'");
    view = finder.findRequiredView(source, R.id.layout_smack_talk_friends_setting, "field 'layoutSmackTalkForFriendsSetting'");
    target.layoutSmackTalkForFriendsSetting = finder.castView(view, R.id.layout_smack_talk_friends_setting, "field 'layoutSmackTalkForFriendsSetting'");
    view = finder.findRequiredView(source, R.id.preferences_smack_talk_everyone_enabled_switch, "field 'smackTalkForEveryoneSwitch'");
    target.smackTalkForEveryoneSwitch = finder.castView(view, R.id.preferences_smack_talk_everyone_enabled_switch, "field 'smackTalkForEveryoneSwitch'");
    view = finder.findRequiredView(source, R.id.preferences_smack_talk_friends_enabled_switch, "field 'smackTalkForFriendsOnlySwitch'");
    target.smackTalkForFriendsOnlySwitch = finder.castView(view, R.id.preferences_smack_talk_friends_enabled_switch, "field 'smackTalkForFriendsOnlySwitch'");
    view = finder.findRequiredView(source, R.id.preferences_menu_push_games_checkbox, "field 'pushGamesCheckbox'");
    target.pushGamesCheckbox = finder.castView(view, R.id.preferences_menu_push_games_checkbox, "field 'pushGamesCheckbox'");
    view = finder.findRequiredView(source, R.id.preferences_refresh_cache_button, "field 'clearCacheButton'");
    target.clearCacheButton = finder.castView(view, R.id.preferences_refresh_cache_button, "field 'clearCacheButton'");
    view = finder.findRequiredView(source, R.id.smack_talk_settings_root_layout, "field 'layoutSmackTalkSettings'");
    target.layoutSmackTalkSettings = finder.castView(view, R.id.smack_talk_settings_root_layout, "field 'layoutSmackTalkSettings'");
  }

  /**
   * Clears every field bound above so the activity no longer holds the view hierarchy. The list
   * must be kept in step with bind whenever a field is added or removed.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.spanishLayout = null;
    target.frenchLayout = null;
    target.englishRadioButton = null;
    target.spanishRadioButton = null;
    target.frenchhRadioButton = null;
    target.musicSwitch = null;
    target.soundsSwitch = null;
    target.textToSpeechSwitch = null;
    target.layoutSmackTalkForAllSetting = null;
    target.layoutSmackTalkForFriendsSetting = null;
    target.smackTalkForEveryoneSwitch = null;
    target.smackTalkForFriendsOnlySwitch = null;
    target.pushGamesCheckbox = null;
    target.clearCacheButton = null;
    target.layoutSmackTalkSettings = null;
  }
}

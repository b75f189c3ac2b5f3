/*
 * Settings screen that loads stored preferences into switches, radio buttons and a checkbox, then
 * writes each user change back. Music, sound, voice and push-game toggles are saved only locally
 * through PreferencesController. A language pick changes the locale, sends it to the server and
 * recreates the activity. Smack talk toggles go to the server and are copied into the stored
 * profile only when the server reports success. Listeners are attached after the initial states
 * are set, and the two language fields survive the recreate, so on back press
 * applyTransitionAnimation can report whether the language changed.
 */
package com.jalradex.onetrivia.app.android.ui.sections.settings;

import android.app.NotificationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.utils.PushHelper;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.language.LanguageUpdateParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.profile.UpdateSmackTalkSettingsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserSettings;
import com.jalradex.onetrivia.app.android.network.api.requests.language.LanguageUpdateRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.UpdateSmackTalkSettingsRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.MainToolbar;
import com.jalradex.onetrivia.app.android.utils.bus.events.preferences.LanguageChangedEvent;
import com.jalradex.onetrivia.app.android.utils.cache.QuizGlideModule;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.io.IOException;
import java.util.List;

public class SettingsMenuActivity extends BaseLogicActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Instance logger, also used from the cache-clearing background task.
     */
    Logger log = Logger.getLogger(SettingsMenuActivity.class);

    @Bind(R.id.preferences_spanish_layout)
    LinearLayout spanishLayout;
    @Bind(R.id.preferences_french_layout)
    LinearLayout frenchLayout;
    @Bind(R.id.preferences_english_radiobutton)
    AppCompatRadioButton englishRadioButton;
    @Bind(R.id.preferences_spanish_radiobutton)
    AppCompatRadioButton spanishRadioButton;
    @Bind(R.id.preferences_french_radiobutton)
    AppCompatRadioButton frenchhRadioButton;
    
    @Bind(R.id.preferences_music_enabled_switch)
    SwitchCompat musicSwitch;
    
    @Bind(R.id.preferences_sounds_enabled_switch)
    SwitchCompat soundsSwitch;
    
    @Bind(R.id.preferences_voice_enabled_switch)
    SwitchCompat textToSpeechSwitch;
    
    @Bind(R.id.layout_smack_talk_all_setting)
    LinearLayout layoutSmackTalkForAllSetting;
    @Bind(R.id.layout_smack_talk_friends_setting) 
    LinearLayout layoutSmackTalkForFriendsSetting;
    /**
     * Holds both smack talk rows; it is shown only to users logged in as authorized users.
     */
    @Bind(R.id.smack_talk_settings_root_layout) 
    LinearLayout layoutSmackTalkSettings;
    
    @Bind(R.id.preferences_smack_talk_everyone_enabled_switch)
    SwitchCompat smackTalkForEveryoneSwitch;
    @Bind(R.id.preferences_smack_talk_friends_enabled_switch)
    SwitchCompat smackTalkForFriendsOnlySwitch;
    
    @Bind(R.id.preferences_menu_push_games_checkbox)
    CheckBox pushGamesCheckbox;
    
    @Bind(R.id.preferences_refresh_cache_button)
    GroupQuizzTextView clearCacheButton;

    /**
     * Last language picked on this screen, one of "en_US", "es" or "fr". It stays null until a
     * language button is clicked and is carried across recreate() through the saved instance
     * state.
     */
    private String updatedLanguage;
    /**
     * Locale the screen was opened with. onCreate sets it, but after a recreate the saved value
     * replaces it, so it still holds the language from before the change.
     */
    private String defaultLanguage;

//    ------------------------------------------ Activity lifecycle ------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up every @Bind id in it and
        // fails on any that is absent.
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setupToolbar();

        // Exactly one of the Spanish and French rows stays visible: CANADA hides Spanish and any
        // other server hides French. English is always offered.
        if (Api.getServerType() == Api.ServerType.CANADA) {
            spanishLayout.setVisibility(View.GONE);
        }
        
        if (Api.getServerType() != Api.ServerType.CANADA) {
        	frenchLayout.setVisibility(View.GONE);
        }

        englishRadioButton.setOnClickListener(this);
        spanishRadioButton.setOnClickListener(this);
        frenchhRadioButton.setOnClickListener(this);

        pushGamesCheckbox.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);

        // Each control is set from its stored value before a listener is attached to it further
        // down, so loading these values does not trigger a save.
        final boolean pushGamesEnabled = PreferencesController.get().loadSettingPushGamesEnabled();
        pushGamesCheckbox.setChecked(pushGamesEnabled);

        boolean musicEnabled = PreferencesController.get().loadSettingsMusicEnabled();
        musicSwitch.setChecked(musicEnabled);
        
        boolean soundsEnabled = PreferencesController.get().loadSettingsSoundsEnabled();
        soundsSwitch.setChecked(soundsEnabled);
        
        boolean textToSpeechEnabled = PreferencesController.get().loadSettingsTextToSpeechEnabled();
        textToSpeechSwitch.setChecked(textToSpeechEnabled);
        // Voice can be toggled only when the text-to-speech engine reports that it is initialized.
        // While disabled, the switch still shows the stored value.
        textToSpeechSwitch.setEnabled(TextToSpeechManager.get().isTextToSpeechInitialized());

        LoginManager mLoginManager = Container.getInstance().getLoginManager();
        final boolean isLoggedIn = mLoginManager.isUserLoggedInAsAuthorizedUser();


        final UserProfile userProfile;
        if (isLoggedIn) {
            layoutSmackTalkSettings.setVisibility(View.VISIBLE);
            userProfile = PreferencesController.get().loadProfile().getProfile();
            // If the stored profile has no UserSettings, both smack talk switches start off and
            // the friends switch stays enabled.
            boolean receiveSmackForAll = false;

            if(userProfile.getUserSettings() != null){
                if(PreferencesController.get().loadProfile().getProfile().getUserSettings().isReceiveSmackText()){
                    receiveSmackForAll = true;
                }
            }
            smackTalkForEveryoneSwitch.setChecked(receiveSmackForAll);

            boolean receiveSmackForFriendsOnly = false;

            if(userProfile.getUserSettings()!=null){
                receiveSmackForFriendsOnly = PreferencesController.get().loadProfile().getProfile().getUserSettings().isReceiveFriendsSmackText();
            }

            // Receiving smack talk from everyone implies receiving it from friends, so the friends
            // switch is forced on and locked. Otherwise it shows its own stored value and can be
            // changed.
            if(receiveSmackForAll){
                smackTalkForFriendsOnlySwitch.setChecked(true);
                smackTalkForFriendsOnlySwitch.setEnabled(false);
            } else {
                smackTalkForFriendsOnlySwitch.setEnabled(true);
                smackTalkForFriendsOnlySwitch.setChecked(receiveSmackForFriendsOnly);
            }

            // Attached only after the switches are set, so the initial setChecked calls above send
            // no update request.
            smackTalkForEveryoneSwitch.setOnCheckedChangeListener(this);
            smackTalkForFriendsOnlySwitch.setOnCheckedChangeListener(this);

        } else {
            layoutSmackTalkSettings.setVisibility(View.GONE);
        }

        // The friends-only row is shown only for Facebook logins. This is decided separately from
        // the logged-in check above.
        if(LoginManager.getInstance().getAuthType() == LoginManager.AuthorizationType.FACEBOOK){
            layoutSmackTalkForFriendsSetting.setVisibility(View.VISIBLE);
        } else {
            layoutSmackTalkForFriendsSetting.setVisibility(View.GONE);
        }

        musicSwitch.setOnCheckedChangeListener(this);
        soundsSwitch.setOnCheckedChangeListener(this);
        textToSpeechSwitch.setOnCheckedChangeListener(this);

        defaultLanguage = GroupQuizApplication.getApplication().getLanguageLocale();
        // Only the first two characters are compared, so "en_US" and "en_GB" both select English.
        // A locale string shorter than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        String languageCode = defaultLanguage.substring(0, 2);

        // "en_US".substring(0, 2) is "en". Any code other than en, es or fr falls back to English.
        if (languageCode.equals("en_US".substring(0, 2))) {
            englishRadioButton.setChecked(true);
        } else if (languageCode.equals("es")) {
            spanishRadioButton.setChecked(true);
        } else if (languageCode.equals("fr")) {
        	frenchhRadioButton.setChecked(true);
        } else {
            englishRadioButton.setChecked(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that both values outlive the recreate() that follows a language update.
        outState.putString("param_updatedLanguage", updatedLanguage);
        outState.putString("param_defaultLanguage", defaultLanguage);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so it overwrites the defaultLanguage that onCreate just read
        // from the application. For example, if the screen was opened in "en_US" and switched to
        // "es", after the recreate defaultLanguage is "en_US" again and updatedLanguage is "es".
        updatedLanguage = savedInstanceState.getString("param_updatedLanguage");
        defaultLanguage = savedInstanceState.getString("param_defaultLanguage");
        super.onRestoreInstanceState(savedInstanceState);
    }

//    --------------------------------------------- Callbacks ---------------------------------------------

	@Override
    public void onClick(View v) {

        // The other language buttons are unchecked by hand, so only the clicked one stays checked.
        // Each choice logs an analytics event, cancels every notification this app is showing, and
        // then updates the language.
        if (v == englishRadioButton) {
            spanishRadioButton.setChecked(false);
            frenchhRadioButton.setChecked(false);
            updatedLanguage = "en_US";
            FlurryAgent.logEvent("update_language_to_us");
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            updateLanguage(updatedLanguage);
        } else if (v == spanishRadioButton) {
            englishRadioButton.setChecked(false);
            frenchhRadioButton.setChecked(false);
            updatedLanguage = "es";
            FlurryAgent.logEvent("update_language_to_es");
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            updateLanguage(updatedLanguage);
        } else if (v == frenchhRadioButton) {
            englishRadioButton.setChecked(false);
            spanishRadioButton.setChecked(false);
            updatedLanguage = "fr";
            FlurryAgent.logEvent("update_language_to_fr");
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            updateLanguage(updatedLanguage);
        } else if (v == pushGamesCheckbox) {
            // By the time onClick runs the checkbox has already toggled, so isChecked is the new
            // state.
            boolean isChecked = pushGamesCheckbox.isChecked();
            PreferencesController.get().saveSettingPushGamesEnabled(isChecked);
        } else if (v == clearCacheButton) {
            // Glide's memory is cleared on the main thread, the cache folder off it. The dialog is
            // dismissed in onPostExecute on the UI thread. An IOException is only printed, and the
            // dialog is still dismissed.
            loadingDialog.show();
            QuizGlideModule.clearMemory(GroupQuizApplication.getContext());
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // cleanDirectory deletes the contents of the cache folder but keeps the
                        // folder itself.
                        org.apache.commons.io.FileUtils.cleanDirectory(getCacheDir());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    log.info("Requested cache clearing");
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    onCacheCleared(aVoid);
                }

                protected void onCacheCleared(Void aVoid) {
                    DialogHelper.dismissSafely(loadingDialog);
                }
            };
            asyncTask.execute();
        }
    }


    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed so that setResult takes effect before the activity
        // finishes.
        applyTransitionAnimation();
        super.onBackPressed();
    }

//    --------------------------------------------- Network requests ---------------------------------------------

    private void updateLanguage(final String language) {
        // The locale is changed locally before the request is sent, so it takes effect even if the
        // server call fails. Both outcomes recreate the activity to reload its strings in the new
        // language.
        LocaleHelper.setLocale(language);
        TextToSpeechManager.get().updateLocaleSettings();
        GameManager.get().loadInvitationDetails();

        // The server receives LocaleHelper's code for the locale just set, not the raw language
        // argument.
        LanguageUpdateParams requestParams = new LanguageUpdateParams(LocaleHelper.getLocaleCode());
        loadingDialog.show();
        new LanguageUpdateRequest(requestParams, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull final BaseResponse response) {
                log.info("language resetCachedData successfully, now: " + language);

                hideDialog(loadingDialog);

                // recreate rebuilds this activity; the language fields come back through
                // onSaveInstanceState and onRestoreInstanceState.
                recreate();

                // App notices are fetched only after a successful update.
                subscribeToAppNotices();
            }

            @Override
            public void onError(IError error) {
                log.info("error on language updating");

                hideDialog(loadingDialog);

                final String errorMessage = error.getErrorMessage();
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                recreate();
            }
        }).execute();
    }


    /**
     * A null argument means that setting is left unchanged: only non-null values are copied into
     * the request and, after success, into the stored profile. Each switch handler passes exactly
     * one non-null value.
     */
    private void updateSmackTalkSettings(final Boolean smackAll, final Boolean smackForFriends){
        loadingDialog.show();

        // Turning on "everyone" forces "friends" on and locks it, as in onCreate. Turning it off
        // only unlocks "friends", which keeps its checked state. If the friends switch was off,
        // setChecked(true) fires onCheckedChanged, which sends a separate request carrying only
        // the friends value.
        if(smackAll != null && smackAll){
            smackTalkForFriendsOnlySwitch.setChecked(true);
            smackTalkForFriendsOnlySwitch.setEnabled(false);
        } else if(smackAll != null){
            smackTalkForFriendsOnlySwitch.setEnabled(true);
        }

        UpdateSmackTalkSettingsParams body = new UpdateSmackTalkSettingsParams();
        if(smackAll != null)
            body.setReceiveSmackText(smackAll);

        if(smackForFriends != null)
            body.setReceiveFriendsSmackText(smackForFriends);

        new UpdateSmackTalkSettingsRequest(body, new Callback<BaseResponse>() {
            private void hideProgressDialog() {
                hideDialog(loadingDialog);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(@NonNull BaseResponse response) {

                // runOnUiThread lets the dialog be hidden whichever thread delivers the callback.
                runOnUiThread(() -> hideProgressDialog());

                // The stored profile is updated only when the server reports success. Otherwise,
                // and in onError, the switches stay where the user left them and the stored
                // profile does not change.
                if(response.getSuccess()){

                    log.info("Updated smack talk settings successfully!");
                    saveSmackTalkToProfile(smackAll, smackForFriends);
                } else{
                    log.warn("Updated smack talk settings without success: "+response.getMessage()+", "+response.getErrorMessageCode());
                }

            }

            @Override
            public void onError(IError error) {

                log.warn("Updated smack talk settings without success!");
                runOnUiThread(() -> hideProgressDialog());
            }
        }).execute();
    }

    /**
     * Read-modify-write of the stored profile. If the stored profile holds no UserSettings, a new
     * one is created to carry the smack talk values.
     */
    private void saveSmackTalkToProfile(Boolean smackTalkAll, Boolean smackTalkFriends){
        UserLoginResponse profileResponse = PreferencesController.get().loadProfile();
        UserProfile userProfile = profileResponse.getProfile();


        UserSettings userSettings = userProfile.getUserSettings();
        if(userSettings == null)
            userSettings = new UserSettings();
        // Null values leave the stored field as it was.
        if(smackTalkAll != null)
            userSettings.setReceiveSmackText(smackTalkAll);

        if(smackTalkFriends != null)
            userSettings.setReceiveFriendsSmackText(smackTalkFriends);

        userProfile.setUserSettings(userSettings);

        profileResponse.setProfile(userProfile);

        log.info("Updated profile model in prefs: "+profileResponse);

        //save to profile
        PreferencesController.get().saveProfile(profileResponse);
    }

//    --------------------------------------------- Common ---------------------------------------------

    private void setupToolbar() {
        final MainToolbar mainToolbar = new MainToolbar(this);
        mainToolbar.setTitle(getResources().getString(R.string.preferences_menu_title));
        mainToolbar.setCoinsVisible(false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.addView(mainToolbar);

        setupToolbar(toolbar, true);
    }

    private void applyTransitionAnimation() {
        // A language counts as changed only if one was picked and it differs from the opening one.
        // For example, opening in "es" and picking "es" again gives RESULT_CANCELED.
        if (updatedLanguage != null && !defaultLanguage.equals(updatedLanguage)) {
            setResult(RESULT_OK);
            // When the language changed, the slide menu activity is also started.
            IntentLauncher.startSlideMenuActivity(this, null);
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each local switch reads and stores its new state, and only music also notifies
        // SoundManager right away. The two smack talk switches go to the server instead of to
        // local preferences.
        if(buttonView == musicSwitch){
            boolean musicEnabled = musicSwitch.isChecked();
            PreferencesController.get().saveSettingsMusicEnabled(musicEnabled);
            SoundManager.get().processMusicSettingsChanged(musicEnabled);
            
        } else if(buttonView == textToSpeechSwitch){
            boolean textToSpeechEnabled = textToSpeechSwitch.isChecked();
            PreferencesController.get().saveTextToSpeechEnabled(textToSpeechEnabled);
            
        } else if(buttonView == soundsSwitch){
            boolean soundsEnabled = soundsSwitch.isChecked();
            PreferencesController.get().saveSettingsSoundsEnabled(soundsEnabled);
        } else if(buttonView == smackTalkForEveryoneSwitch){
            updateSmackTalkSettings(smackTalkForEveryoneSwitch.isChecked(), null);
        } else if(buttonView == smackTalkForFriendsOnlySwitch){
            updateSmackTalkSettings(null, smackTalkForFriendsOnlySwitch.isChecked());
        }
    }

//    --------------------------------------------- Animation ---------------------------------------------

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the slide animation replaces the default exit
        // transition on every path that finishes the activity.
        overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
    }

    private void subscribeToAppNotices() {
        // Maps each response to its inner AppNotice and drops nulls, so handleInAppNotice never
        // receives null.
        LoginManager.getInstance().getOneAppNoticeObservable()
                .map(response -> response.getResponse())
                .filter(appNotice -> appNotice != null)
                .subscribe(this::handleInAppNotice, SettingsMenuActivity::ignoreAppNoticeError);
    }
	
	/**
	 * The notice is saved as both the last notice and the one to show only when PushHelper reports
	 * that it overrides the previous notices. LanguageChangedEvent is posted on sessionBus in
	 * either case.
	 */
	void handleInAppNotice(AppNotice appNotice) {
        log.warn("getCombinedObservableForOneNotice!");
        List<AppNotice> prevAppNotices = PushPreferences.get().loadPrevInAppNotices();

        // Logs the result of the same check that the branch below evaluates.
        log.debug("PushHelper.checkIfOverridingNeeded(prevAppNotices, appNotice): " + PushHelper.checkIfOverridingNeeded(prevAppNotices, appNotice));
        if (PushHelper.checkIfOverridingNeeded(prevAppNotices, appNotice)) {
            PushPreferences.get().saveLastInAppNotice(appNotice);
            PushPreferences.get().saveInAppNoticeToShow(appNotice);
        }

        sessionBus.post(new LanguageChangedEvent());
    }

    // Errors while loading the app notice are ignored.
    static void ignoreAppNoticeError(Throwable throwable) {}
}

/*
 * Quick settings panel with music, sounds and text-to-speech toggles plus pro-version and
 * free-coins entries. Each toggle flips its flag, sends an on/off message to the optional
 * MessageListener, repaints its background and saves the new value. Music also informs
 * SoundManager. The constructors inflate, bind the fields, load the saved flags, wire the clicks,
 * write the coins label and then set which rows show. refreshVisibility picks the rows from the
 * login state and the ads flag.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.ui.listeners.MessageListener;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.Locale;

public class QuickSettingsView extends LinearLayout {

    //region Ui

    @Bind(R.id.relativeLayoutMusic)
    RelativeLayout relativeLayoutMusic;

    @Bind(R.id.relativeLayoutSounds)
    RelativeLayout relativeLayoutSounds;

    @Bind(R.id.relativeLayoutTts)
    RelativeLayout relativeLayoutTts;

    @Bind(R.id.relativeLayoutProVersion)
    RelativeLayout relativeLayoutProVersion;

    @Bind(R.id.relativeLayoutGetFreeCoins)
    RelativeLayout relativeLayoutGetFreeCoins;

    @Bind(R.id.textViewGetFreeCoins)
    TextView textViewGetFreeCoins;

    //endregion


    //region Fields

    private MessageListener listener;

    /**
     * Local copies of the saved toggles, filled by loadSettings and flipped by each click; they
     * drive the backgrounds and the messages.
     */
    private boolean musicEnabled;

    private boolean soundsEnabled;

    private boolean ttsEnabled;

    private Logger logger = Logger.getLogger(getClass());

    /**
     * Shown in the coins label until setCoinsAmount supplies a real amount.
     */
    private int coinsAmount = 5;

    private Handler handler = new Handler();

    /**
     * Receives clicks on the free-coins row; when null those clicks do nothing.
     */
    private View.OnClickListener getFreeCoinsClickListener;

    //endregion


    //region Constructor

    public QuickSettingsView(Context context) {
        // The constructors repeat the same steps in one order: binding must come before
        // loadSettings, which paints backgrounds on the bound views.
        super(context);
        inflate(getContext(), R.layout.view_quick_hub_settings, this);
        ButterKnife.bind(this);
        loadSettings();

        relativeLayoutMusic.setOnClickListener(this::onMusicClick);
        relativeLayoutSounds.setOnClickListener(this::onSoundsClick);
        relativeLayoutTts.setOnClickListener(this::onTtsClick);
        relativeLayoutProVersion.setOnClickListener(this::onProVersionClick);
        relativeLayoutGetFreeCoins.setOnClickListener(this::onGetFreeCoinsClick);

        // Init coins button
        String coinsString = String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin), coinsAmount);
        // The btn_free_coin string is used as the format with coinsAmount as its argument;
        // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale is.
        textViewGetFreeCoins.setText(coinsString);

        refreshVisibility();
    }

    public QuickSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_quick_hub_settings, this);
        ButterKnife.bind(this);
        loadSettings();
        relativeLayoutMusic.setOnClickListener(this::onMusicClick);
        relativeLayoutSounds.setOnClickListener(this::onSoundsClick);
        relativeLayoutTts.setOnClickListener(this::onTtsClick);
        relativeLayoutProVersion.setOnClickListener(this::onProVersionClick);
        relativeLayoutGetFreeCoins.setOnClickListener(this::onGetFreeCoinsClick);

        // Init coins button
        String coinsString = String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin), coinsAmount);
        textViewGetFreeCoins.setText(coinsString);

        refreshVisibility();
    }

    public QuickSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_quick_hub_settings, this);
        ButterKnife.bind(this);
        loadSettings();

        relativeLayoutMusic.setOnClickListener(this::onMusicClick);
        relativeLayoutSounds.setOnClickListener(this::onSoundsClick);
        relativeLayoutTts.setOnClickListener(this::onTtsClick);
        relativeLayoutProVersion.setOnClickListener(this::onProVersionClick);
        relativeLayoutGetFreeCoins.setOnClickListener(this::onGetFreeCoinsClick);

        // Init coins button
        String coinsString = String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin), coinsAmount);
        textViewGetFreeCoins.setText(coinsString);
        refreshVisibility();
    }

    //endregion


    //region Event handlers

    final void onMusicClick(View v) {
        musicEnabled = !musicEnabled;
        notifyMusicChanged(musicEnabled);
        relativeLayoutMusic.setBackground(getToggleBackground(musicEnabled));
        PreferencesController.get().saveSettingsMusicEnabled(musicEnabled);
        SoundManager.get().processMusicSettingsChanged(musicEnabled);
    }

    /**
     * Like the music toggle but without SoundManager: the flag is only messaged, painted and
     * saved.
     */
    private void onSoundsClick(View v) {
        soundsEnabled = !soundsEnabled;
        notifySoundsChanged(soundsEnabled);
        relativeLayoutSounds.setBackground(getToggleBackground(soundsEnabled));
        PreferencesController.get().saveSettingsSoundsEnabled(soundsEnabled);
    }

    /**
     * Same flow for text-to-speech: message, repaint, save under the text-to-speech key.
     */
    private void onTtsClick(View v) {
        ttsEnabled = !ttsEnabled;
        notifyTtsChanged(ttsEnabled);
        relativeLayoutTts.setBackground(getToggleBackground(ttsEnabled));
        PreferencesController.get().saveTextToSpeechEnabled(ttsEnabled);
    }

    void onProVersionClick(View v) {
        // Opens the pro-version screen with this view's context.
        IntentLauncher.startGetProVersionActivity(getContext());
    }

    private void onGetFreeCoinsClick(View v) {
        // Forwards the row click only if a listener was set; otherwise it is ignored.
        if (getFreeCoinsClickListener != null) {
            getFreeCoinsClickListener.onClick(v);
        }
    }

    //endregion


    //region Methods

    public void refreshVisibility() {

        // Authorized users lose the music row and see either pro (ads on) or free coins (ads off);
        // everyone else sees music and neither of the other two. Sounds and TTS rows are never
        // changed here.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            relativeLayoutMusic.setVisibility(View.GONE);

            if (AdsHelper.shouldShowAds()) {
                relativeLayoutProVersion.setVisibility(View.VISIBLE);
                relativeLayoutGetFreeCoins.setVisibility(View.GONE);
            } else {
                relativeLayoutProVersion.setVisibility(View.GONE);
                relativeLayoutGetFreeCoins.setVisibility(View.VISIBLE);
            }
        } else {
            relativeLayoutMusic.setVisibility(View.VISIBLE);
            relativeLayoutProVersion.setVisibility(View.GONE);
            relativeLayoutGetFreeCoins.setVisibility(View.GONE);
        }
    }

    /**
     * Rereads all three flags from preferences and repaints each background, which also drops any
     * unsaved local state; it needs the bound views.
     */
    public void loadSettings() {
        musicEnabled = PreferencesController.get().loadSettingsMusicEnabled();
        soundsEnabled = PreferencesController.get().loadSettingsSoundsEnabled();
        ttsEnabled = PreferencesController.get().loadSettingsTextToSpeechEnabled();
        relativeLayoutMusic.setBackground(getToggleBackground(musicEnabled));
        relativeLayoutSounds.setBackground(getToggleBackground(soundsEnabled));
        relativeLayoutTts.setBackground(getToggleBackground(ttsEnabled));
    }

    /**
     * Picks between two drawables and loads a new one on each call.
     */
    public Drawable getToggleBackground(boolean enabled) {
        return enabled
                ? ContextCompat.getDrawable(getContext(), R.drawable.rounded_corners_quick_settings_enabled)
                : ContextCompat.getDrawable(getContext(), R.drawable.rounded_corners_quick_settings_disabled);
    }

    /**
     * Sends the localized on or off text for music; nothing happens without a listener.
     */
    public void notifyMusicChanged(boolean flag) {
        if (listener != null) {
            if (flag) {
                listener.onMessage(getContext().getString(R.string.quick_settings_music_on));
            } else {
                listener.onMessage(getContext().getString(R.string.quick_settings_music_off));
            }
        }
    }

    public void notifySoundsChanged(boolean flag) {
        if (listener != null) {
            if (flag) {
                listener.onMessage(getContext().getString(R.string.quick_settings_sounds_on));
            } else {
                listener.onMessage(getContext().getString(R.string.quick_settings_sounds_off));
            }
        }
    }

    public void notifyTtsChanged(boolean flag) {
        if (listener != null) {
            if (flag) {
                listener.onMessage(getContext().getString(R.string.quick_settings_tts_on));
            } else {
                listener.onMessage(getContext().getString(R.string.quick_settings_tts_off));
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the toggle messages.
     */
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Rewrites the coins label at once with the same format as the constructors.
     */
    public void setCoinsAmount(int coinsAmount) {
        this.coinsAmount = coinsAmount;

        // Update coins button
        String coinsString = String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin), coinsAmount);
        textViewGetFreeCoins.setText(coinsString);
    }

    public void setOnGetFreeCoinsClickListener(View.OnClickListener onGetFreeCoinsClickListener) {
        this.getFreeCoinsClickListener = onGetFreeCoinsClickListener;
    }

    //endregion
}

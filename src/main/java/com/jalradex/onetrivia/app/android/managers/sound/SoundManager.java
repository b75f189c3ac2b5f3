/*
 * Plays the game's audio from bundled assets through a single MediaPlayer at a time. This covers
 * looping home music (main or football) and one-shot effects for answers, the timer, results and a
 * launch jingle. Every playback runs processSound, then playSound, then initMediaPlayer: that path
 * checks the music or sounds setting and that the screen is on, requests audio focus, releases the
 * previous player and prepares a new one asynchronously. Home music loops because each completion
 * listener starts the same track again. Shared fields record which home track is audible and which
 * should return on resume, so pause, resume, focus and launch events can choose between resuming
 * the paused player and restarting the track.
 */
package com.jalradex.onetrivia.app.android.managers.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.io.IOException;

public class SoundManager {

    /**
     * File names are resolved relative to the sounds asset folder, so this one opens
     * sounds/home_screen.mp3.
     */
    private static final String HOME_SOUND = "home_screen.mp3";
    private static final String WIN_SOUND = "win_category.mp3";
    private static final String TIMER_SOUND = "countdown_timer.mp3";
    private static final String LOSE_SOUND = "lose_category.mp3";
    private static final String DRAW_SOUND = "draw_category.mp3";
    private static final String INCORRECT_SOUND = "incorrect_answer.mp3";
    private static final String CORRECT_SOUND = "correct_answer.mp3";
    private static final String LAUNCH_SOUND = "launch_screen.mp3";

    /**
     * Football files are prefixed with this folder, giving for example
     * sounds/football/football_category_win.mp3.
     */
    private static final String FOOTBALL_SUB_FOLDER = "football";
    private static final String FOOTBALL_CATEGORY_HOME_SOUND = "football_category.mp3";
    private static final String FOOTBALL_WIN_SOUND = "football_category_win.mp3";
    private static final String FOOTBALL_INCORRECT_SOUND = "football_incorrect_answer.mp3";
    private static final String FOOTBALL_LOSE_SOUND = "football_category_lose.mp3";

    private static final String SOUNDS_FOLDER = "sounds";

    /**
     * Created lazily by get() and shared by the whole app, so all callers see the same player and
     * flags.
     */
    private static SoundManager instance;
    private Logger logger = Logger.getLogger(SoundManager.class);
    private Context context;
    private PreferencesController preferences;

    /**
     * Home track currently audible; set back to NONE whenever it is paused, stopped or replaced by
     * any other sound.
     */
    private HomeSoundType playingHomeSoundType = HomeSoundType.NONE;
    /**
     * When false, processHomeSoundPaused does nothing; processHomeSoundResumed sets it back to
     * true, so a disable lasts only until the next resume.
     */
    private boolean isPausingEnabled = true;

    private boolean isTimerSoundPlaying;
    /**
     * Stays true while a home track is merely paused, which lets resumeHomePlaying continue the
     * same player instead of reloading the file.
     */
    private boolean isHomeSoundPlaying;
    private boolean isLaunchSoundPlaying;

    /**
     * Home track that should play on the next resume; STOPPED blocks automatic resuming until a
     * main or football resume call selects a track again.
     */
    private HomeSoundType selectedSoundType = HomeSoundType.NONE;
    /**
     * Name and listener used to restart the selected home track when the paused player cannot
     * simply be continued.
     */
    private String selectedHomeSoundName;
    private MediaPlayer.OnCompletionListener selectedHomeSoundListener;

    /**
     * Only one player exists at a time; initMediaPlayer releases the old one before creating the
     * next.
     */
    private MediaPlayer player;
    private AudioManager audioManager;

    private SoundManager() {

    }

    /**
     * Preferences are fetched once, when the instance is created.
     */
    public static SoundManager get() {
        if (instance == null) {
            instance = new SoundManager();
            instance.preferences = PreferencesController.get();
        }
        return instance;
    }

    /**
     * Must be called before any sound method, because processSound reads the context and
     * initMediaPlayer reads the audio manager.
     */
    public void setContext(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Reacts to other apps taking or returning audio focus for the music stream.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    logger.debug("AUDIOFOCUS_GAIN");
                    // Regaining focus goes through the same resume logic as the app returning to
                    // the foreground, so a STOPPED selection or a running launch sound still
                    // blocks playback.
                    processHomeSoundResumed();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    logger.debug("AUDIOFOCUS_GAIN_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    logger.debug("AUDIOFOCUS_LOSS");
                    // A permanent loss releases the player and clears all playing flags, so the
                    // next resume restarts the home track from the beginning.
                    stopPlaying();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    logger.debug("AUDIOFOCUS_LOSS_TRANSIENT");
                    // Lost focus for a short time, but we have to stop
                    // playback. We don't release the media player because playback
                    // is likely to resume
                    pauseHomePlaying();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    logger.debug("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    // Lost focus for a short time, but it's ok to keep playing
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    logger.debug("AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE");
                    break;
                default:
                    logger.debug("default focus: " + focusChange);
                    break;
            }
        }
    };

    private void initMediaPlayer(AssetFileDescriptor asset, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Focus is requested again for every sound, effects included, before the previous player
        // is released.
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        logger.debug("initMediaPlayer()");
        // Releasing here is what limits playback to one sound at a time: an answer effect cuts off
        // the home music and the timer.
        stopPlaying();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // No native looping; home tracks repeat through their completion listeners instead.
        player.setLooping(false);
        try {
            // The descriptor's offset and length select this file's bytes from the packaged asset
            // data.
            player.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Playback starts only after asynchronous preparation, so callers return before any sound
        // is audible.
        player.setOnPreparedListener(mp -> {
            logger.info("media player is prepared");
            if (onCompletionListener != null) {
                player.setOnCompletionListener(onCompletionListener);
            }
            player.start();
            if (onCompletionListener != null) {
                player.setOnCompletionListener(onCompletionListener);
            }
        });
        player.prepareAsync();
    }

    public boolean areSoundsEnabled() {
        return preferences.loadSettingsSoundsEnabled();
    }

    private boolean processSound(String fileName, MediaPlayer.OnCompletionListener onCompletionListener) {
        return processSound(fileName, onCompletionListener, false);
    }

    /**
     * Any sound that is allowed to play, even a short effect, clears the home-playing state first.
     * Home callers set it back only when this returns true.
     */
    private boolean processSound(String fileName, MediaPlayer.OnCompletionListener onCompletionListener, boolean isForHomeSound) {
        // Home tracks follow the music setting, while every other sound follows the sounds
        // setting.
        boolean isSoundsEnabled = isForHomeSound ? preferences.loadSettingsMusicEnabled() : areSoundsEnabled();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Nothing plays while the screen is off, even if the settings allow it.
        boolean canPlay = isSoundsEnabled && (powerManager.isScreenOn());
        if (canPlay) {
            // State is cleared before playing, so home callers must set their flags again after a
            // true result, as the Javadoc above notes.
            isHomeSoundPlaying = false;
            playingHomeSoundType = HomeSoundType.NONE;
        }
        // The result is false when settings or the screen block playback, and then the completion
        // listener is never called.
        boolean result = canPlay && playSound(fileName, onCompletionListener);
        logger.debug("sound processed: " + result);
        return result;
    }

    private boolean playSound(String fileName, MediaPlayer.OnCompletionListener onCompletionListener) {
        boolean result = false;
        try {
            // Example: processFootballWinSoundEvent opens
            // sounds/football/football_category_win.mp3.
            AssetFileDescriptor asset = context.getAssets().openFd(SOUNDS_FOLDER + "/" + fileName);
            initMediaPlayer(asset, onCompletionListener);
            result = true;
        } catch (IOException e) {
            // A missing asset still reports completion, with a null player, so callers waiting on
            // the listener move on; home loop listeners restart their track from here.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(null);
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing if no player has been created yet; otherwise it resets the timer and home flags
     * and frees the player.
     */
    private void stopPlaying() {
        if (player != null) {
            logger.debug("stop playing current sound");
            isTimerSoundPlaying = false;
            isHomeSoundPlaying = false;
            playingHomeSoundType = HomeSoundType.NONE;
            player.release();
        }
    }

    /**
     * Pauses without releasing and leaves isHomeSoundPlaying set, so a later resume can continue
     * from the same position.
     */
    private void pauseHomePlaying() {
        logger.debug("try to pause home sound... playingHomeSoundType != HomeSoundType.NONE: " + (playingHomeSoundType != HomeSoundType.NONE) + ", player != null: " + (player != null));
        if (playingHomeSoundType != HomeSoundType.NONE) {
            if (player != null) {
                logger.debug("pause home sound");
                player.pause();
            }
            // Cleared even when there is no player, so the pause is recorded either way.
            playingHomeSoundType = HomeSoundType.NONE;
        }
    }

    /**
     * Continues the paused player when it still holds this home track; otherwise it reloads the
     * named file.
     */
    private void resumeHomePlaying(String homeSoundName, HomeSoundType homeSoundType, MediaPlayer.OnCompletionListener onCompletionListener) {
        logger.debug("resumeHomePlaying, homeSoundType: " + homeSoundType + ", player != null: " + (player != null) + ", isHomeSoundPlaying: " + isHomeSoundPlaying + ", playingHomeSoundType: " + playingHomeSoundType);
        if (player != null) {
            // A playing type of NONE with isHomeSoundPlaying still true is the paused state left
            // by pauseHomePlaying, so start() continues that player.
            if (isHomeSoundPlaying && (playingHomeSoundType == homeSoundType || playingHomeSoundType == HomeSoundType.NONE)) {
                playingHomeSoundType = homeSoundType;
                logger.debug("resume home sound");
                player.start();
            } else {
                // Here the player holds some other sound, for example an effect played after the
                // pause, so the home file is loaded again.
                if (processSound(homeSoundName, onCompletionListener, true)) {
                    isHomeSoundPlaying = true;
                    playingHomeSoundType = homeSoundType;
                }
            }
        } else {
            logger.debug("restart home sound");
            if (processSound(homeSoundName, onCompletionListener, true)) {
                isHomeSoundPlaying = true;
                playingHomeSoundType = homeSoundType;
            }
        }
    }

    /**
     * Called on app resume and on focus gain.
     */
    public void processHomeSoundResumed() {
        logger.debug("processHomeSoundResumed, playingHomeSoundType: " + playingHomeSoundType + ", selectedSoundType: " + selectedSoundType + ", isLaunchSoundPlaying: " + isLaunchSoundPlaying);
        // While the launch jingle runs, its completion listener starts the home music, so resuming
        // is skipped here.
        if (!isLaunchSoundPlaying) {
            // Each resume ends any pause-suppression set through
            // processHomeSoundPausingStateChanged.
            if (!isPausingEnabled) {
                isPausingEnabled = true;
            }
            // Example: MAIN is selected and paused, so playing is NONE, which differs from MAIN
            // and leads to a resume; when MAIN is already playing, nothing happens.
            if (playingHomeSoundType != selectedSoundType && selectedSoundType != HomeSoundType.STOPPED) {
                resumeHomePlaying(selectedHomeSoundName, selectedSoundType, selectedHomeSoundListener);
            }
        }
    }

    /**
     * Ignored while pausing is disabled or when no home track is audible.
     */
    public void processHomeSoundPaused() {
        logger.debug("processHomeSoundPaused, isPausingEnabled: " + isPausingEnabled + ", playingHomeSoundType: " + playingHomeSoundType);
        if (isPausingEnabled && playingHomeSoundType != HomeSoundType.NONE) {
            pauseHomePlaying();
        }
    }

    /**
     * Callers can set this to false to keep music playing through the next pause; the next resume
     * turns pausing back on.
     */
    public void processHomeSoundPausingStateChanged(boolean isPausingEnabled) {
        logger.debug("processHomeSoundPausingStateChanged: isPausingEnabled: " + isPausingEnabled);
        this.isPausingEnabled = isPausingEnabled;
    }

    /**
     * Restarts main music from the start. Its completion listener calls this method again, which
     * is how the track loops until another sound or a stop replaces it.
     */
    public void processMainHomeSoundStart() {
        logger.debug("processMainHomeSoundStart");
        if (processSound(HOME_SOUND, new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                processMainHomeSoundStart();
            }
        }, true)) {
            playingHomeSoundType = HomeSoundType.MAIN;
            isHomeSoundPlaying = true;
        }
    }

    /**
     * Selects main music for resuming and sets it up to be restarted.
     */
    public void processMainHomeSoundResumed() {
        logger.debug("processMainHomeSoundResumed, playingHomeSoundType: " + playingHomeSoundType);
        selectedSoundType = HomeSoundType.MAIN;
        if (playingHomeSoundType != selectedSoundType) {
            selectedHomeSoundListener = new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    processMainHomeSoundStart();
                }
            };
            selectedHomeSoundName = HOME_SOUND;
            // Forcing this flag to false makes resumeHomePlaying reload the main file instead of
            // continuing whatever the player holds, such as a paused football track.
            isHomeSoundPlaying = false;
            processHomeSoundResumed();
        }
    }

    /**
     * Records MAIN as the track to bring back, but only if a home track is audible at the moment
     * of the pause.
     */
    public void processMainHomeSoundPaused() {
        logger.debug("processMainHomeSoundPaused: playingHomeSoundType != HomeSoundType.NONE: " + (playingHomeSoundType != HomeSoundType.NONE));
        if (playingHomeSoundType != HomeSoundType.NONE) {
            selectedSoundType = HomeSoundType.MAIN;
        }
    }

    /**
     * Pauses home music and marks it STOPPED, so later resumes and focus gains do not restart it.
     */
    public void processHomeSoundStop() {
        logger.debug("processHomeSoundStop");
        pauseHomePlaying();
        selectedSoundType = HomeSoundType.STOPPED;
    }

    /**
     * The jingle follows the sounds setting, not the music setting. When it finishes, or when its
     * file cannot be opened, main music starts.
     */
    public void processLaunchSound() {
        logger.debug("processLaunchSound");
        if (processSound(LAUNCH_SOUND, new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                isLaunchSoundPlaying = false;
                processMainHomeSoundStart();
            }
        })) {
            // The flag is set only when playback actually began, so a blocked jingle does not hold
            // back later resumes.
            isLaunchSoundPlaying = true;
        }
    }


    /**
     * Enabling always starts main music, whatever home track was selected; disabling releases the
     * player.
     */
    public void processMusicSettingsChanged(boolean isSoundsEnabled) {
        logger.debug("processMusicSettingsChanged, isSoundsEnabled: " + isSoundsEnabled);
        if (isSoundsEnabled) {
            processMainHomeSoundStart();
        } else {
            stopPlaying();
        }
    }

    public void processCorrectAnswerSound() {
        logger.debug("processCorrectAnswerSound");
        processSound(CORRECT_SOUND, null);
    }

    /**
     * The listener runs when the sound ends; it is not called at all when settings or the screen
     * prevent playback.
     */
    public void processCorrectAnswerSound(MediaPlayer.OnCompletionListener onCompletionListener) {
        logger.debug("processCorrectAnswerSound");
        processSound(CORRECT_SOUND, onCompletionListener);
    }

    public void processIncorrectAnswerSound() {
        logger.debug("processIncorrectAnswerSound");
        processSound(INCORRECT_SOUND, null);
    }

    public void processIncorrectAnswerSound(MediaPlayer.OnCompletionListener onCompletionListener) {
        logger.debug("processIncorrectAnswerSound");
        processSound(INCORRECT_SOUND, onCompletionListener);
    }

    /**
     * The flag is set before playback, and the timer sound replaces any current sound, including
     * home music.
     */
    public void processTimerSoundStart() {
        logger.debug("processTimerSoundSoundStart");
        isTimerSoundPlaying = true;
        processSound(TIMER_SOUND, null);
    }

    /**
     * Acts only while the timer flag is set, so a finish call when no timer is pending leaves
     * other sounds playing.
     */
    public void processTimerSoundFinish() {
        if (isTimerSoundPlaying) {
            logger.debug("processTimerSoundFinish");
            stopPlaying();
            isTimerSoundPlaying = false;
        }
    }

    /**
     * Releases whatever is playing and clears the timer and home flags.
     */
    public void processSoundStopped() {
        logger.debug("processSoundStopped");
        stopPlaying();
    }

    public void processDrawSound() {
        logger.debug("processDrawSound");
        processSound(DRAW_SOUND, null);
    }

    public void processDrawSound(MediaPlayer.OnCompletionListener onCompletionListener) {
        logger.debug("processDrawSound");
        processSound(DRAW_SOUND, onCompletionListener);
    }

    public void processWinSound() {
        logger.debug("processWinSound");
        processSound(WIN_SOUND, null);
    }

    public void processWinSound(MediaPlayer.OnCompletionListener onCompletionListener) {
        logger.debug("processWinSound");
        processSound(WIN_SOUND, onCompletionListener);
    }

    public void processLoseSound() {
        logger.debug("processLoseSound");
        processSound(LOSE_SOUND, null);
    }

    public void processLoseSound(MediaPlayer.OnCompletionListener onCompletionListener) {
        logger.debug("processLoseSound");
        processSound(LOSE_SOUND, onCompletionListener);
    }

    /**
     * Starts the prepared player and then attaches the completion listener to the current player
     * field.
     */
    private class PlayerOnPreparedListener implements MediaPlayer.OnPreparedListener {

        private MediaPlayer.OnCompletionListener onCompletionListener;

        public PlayerOnPreparedListener(MediaPlayer.OnCompletionListener onCompletionListener) {
            this.onCompletionListener = onCompletionListener;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            logger.info("onPrepared mediaPlayer ");
            mp.start();
            logger.info("set onCompletionListener: " + onCompletionListener);
            if (onCompletionListener != null) {
                logger.info("set valid onCompletionListener");
                player.setOnCompletionListener(onCompletionListener);
            }
        }
    }

    /**
     * Also true while a home track is paused, because pausing leaves this flag set.
     */
    public boolean isHomeSoundPlaying() {
        return isHomeSoundPlaying;
    }

    /**
     * Loops the football track in the same way processMainHomeSoundStart loops main music. The
     * football type is selected only if playback starts.
     */
    public void processFootballHomeSoundStart() {
        logger.debug("processFootballHomeSoundStart");
        selectedHomeSoundListener = new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                processFootballHomeSoundStart();
            }
        };
        // Stored so that processHomeSoundResumed can restart this track later.
        selectedHomeSoundName = FOOTBALL_SUB_FOLDER + "/" + FOOTBALL_CATEGORY_HOME_SOUND;
        if (processSound(selectedHomeSoundName, selectedHomeSoundListener, true)) {
            playingHomeSoundType = HomeSoundType.FOOTBALL;
            selectedSoundType = HomeSoundType.FOOTBALL;
            isHomeSoundPlaying = true;
        }
    }

    /**
     * Only records the football track as the selection; playback begins on a later
     * processHomeSoundResumed call.
     */
    public void processFootballHomeSoundResumeEvent() {
        logger.debug("processFootballHomeSoundResumeEvent");
        selectedSoundType = HomeSoundType.FOOTBALL;
        if (playingHomeSoundType != selectedSoundType) {
            selectedHomeSoundListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    processFootballHomeSoundStart();
                }
            };
            selectedHomeSoundName = FOOTBALL_SUB_FOLDER + "/" + FOOTBALL_CATEGORY_HOME_SOUND;
        }
    }

    /**
     * Same rule as processMainHomeSoundPaused: football is remembered only if a home track is
     * currently audible.
     */
    public void processFootballHomeSoundPauseEvent() {
        logger.debug("processFootballHomeSoundPauseEvent");
        if (playingHomeSoundType != HomeSoundType.NONE) {
            selectedSoundType = HomeSoundType.FOOTBALL;
        }
    }

    /**
     * Football effects follow the sounds setting and, like other effects, stop any home music that
     * is playing.
     */
    public void processFootballIncorrectAnswerSoundEvent() {
        logger.debug("processFootballIncorrectAnswerSoundEvent");
        processSound(FOOTBALL_SUB_FOLDER + "/" + FOOTBALL_INCORRECT_SOUND, null);
    }

    public void processFootballLoseSoundEvent() {
        logger.debug("processFootballLoseSoundEvent");
        processSound(FOOTBALL_SUB_FOLDER + "/" + FOOTBALL_LOSE_SOUND, null);
    }

    public void processFootballWinSoundEvent() {
        logger.debug("processFootballWinSoundEvent");
        processSound(FOOTBALL_SUB_FOLDER + "/" + FOOTBALL_WIN_SOUND, null);
    }
}

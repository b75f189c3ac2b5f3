/*
 * Narrates quiz text through one shared Android TextToSpeech engine. createTextToSpeechService
 * builds the engine, and its init callback attaches the progress listener and picks a voice locale
 * from the app's language setting. readTextOutLoud rewrites math symbols, blanks and markup into
 * speakable words, then queues the result and flushes anything still playing. The progress
 * callbacks toggle the available flag, and on completion they post a QuestionNarratedEvent keyed
 * by the spoken text. readTextOutLoud and updateLocaleSettings dereference the engine without a
 * null check, so createTextToSpeechService must run first.
 */
package com.jalradex.onetrivia.app.android.managers.texttospeech;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionNarratedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.HtmlUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Process-wide narrator holding a single engine. The available flag goes false when an utterance
 * starts, and true again on onDone, onError or an explicit stop.
 */
public class TextToSpeechManager {

    private Logger logger;
    /**
     * Written from the engine's progress callbacks and read by callers on other threads, so
     * volatile keeps each read current.
     */
    private volatile boolean available;
    private TextToSpeech textToSpeech;
    private TextToSpeech.OnInitListener initListener;
    private UtteranceProgressListener progressListener;
    /**
     * Cleared only when init reports ERROR while the engine field is still null, and never set
     * back to true.
     */
    private boolean availableOnDevice = true;

    private ChallengeEventBus bus = ChallengeEventBus.getInstance();

    /**
     * Holder idiom: the instance is built lazily on the first get() call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        static final TextToSpeechManager instance = new TextToSpeechManager();
    }

    public static TextToSpeechManager get() {
        return Holder.instance;
    }

    private TextToSpeechManager() {

        logger = Logger.getLogger(TextToSpeechManager.class);
        available = true;

        // If the engine calls back before the assignment in createTextToSpeechService completes,
        // initializeTextToSpeech finds the field null and takes its early-return branch.
        initListener = status -> initializeTextToSpeech(status);

        progressListener = new UtteranceProgressListener() {
            @Override
            public void onDone(String utteranceId) {
                logger.info("Done with question narration for " + utteranceId);
                available = true;
                // The utterance ID is the processed text set in readTextOutLoud, so subscribers
                // receive exactly the string that was spoken.
                bus.post(new QuestionNarratedEvent(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                logger.error("Could not narrate text: " + utteranceId);
                // Frees the narrator but posts no event, so listeners waiting for
                // QuestionNarratedEvent get nothing on failure.
                available = true;
            }

            @Override
            public void onStart(String utteranceId) {
                logger.info("Start with question narration for " + utteranceId);
                available = false;
            }
        };
    }

    public void createTextToSpeechService(Context context) {
        synchronized (this) {
            // Each call builds a new engine and overwrites the field; setup finishes later in
            // initializeTextToSpeech through initListener.
            textToSpeech = new TextToSpeech(context, initListener);
        }
    }

    @SuppressWarnings("ConstantConditions")
    final void initializeTextToSpeech(int status) {

        // In the null case the narrator stays marked busy until a progress callback or stop resets
        // it; an ERROR status also makes isTextToSpeechInitialized return false from then on.
        if (textToSpeech == null) {
            logger.info("Text to speech is null");
            available = false;
            if (status == TextToSpeech.ERROR) {
                availableOnDevice = false;
            }
            return;
        }

        synchronized (this) {
            // The listener is attached whatever the status, but the language is only set on
            // SUCCESS.
            textToSpeech.setOnUtteranceProgressListener(progressListener);
            if (status == TextToSpeech.SUCCESS) {
                updateLocaleSettings();
            } else {
                logger.error("Set text-to-speech unsuccessfully!");
            }
        }
    }

    public void updateLocaleSettings() {

        // Exact string match: "es" gives spa/MEX, "en_US" gives en/US, "fr" gives fr, and anything
        // else, such as "en" or "de", falls back to en/US. A null locale string throws on equals.
        String currentLocale = GroupQuizApplication.getApplication().getLanguageLocale();
        logger.info("currentLocale: " + currentLocale);

        Locale currentLocaleObject;

        if (currentLocale.equals("es")) {
            currentLocaleObject = new Locale("spa", "MEX");
        }
        else if (currentLocale.equals("en_US")) {
            currentLocaleObject = new Locale("en", "US");
        }
        else if (currentLocale.equals("fr")) {
            currentLocaleObject = new Locale ("fr");
        }
        else { //set English (US) in any other case
            currentLocaleObject = new Locale("en", "US");
        }

        // A missing or unsupported language is only logged; no other locale is tried.
        int result = textToSpeech.setLanguage(currentLocaleObject);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            logger.error("Language is not supported");
        } else {
            logger.info("TextToSpeech initialized successfully");
        }
    }

    public void readTextOutLoud(String text) {

        logger.info("readTextOutLoud(), available: " + available + ", text: " + text);

        AudioManager audioManager = (AudioManager) GroupQuizApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        int streamType = AudioManager.STREAM_MUSIC;
        int streamVolume = audioManager.getStreamVolume(streamType);
        //re-apply the current music stream volume before speaking
        audioManager.setStreamVolume(streamType, streamVolume, 0);

        // The processed text serves as both the spoken string and the utterance ID, which onDone
        // forwards on the bus.
        String reducedHtmlString = getProcessedString(text);

        // Both branches use QUEUE_FLUSH, so a new call drops whatever is queued or playing; API 21
        // and later take the Bundle overload with an explicit utterance ID.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            logger.info("Speaking from API < 21 device, text: " + text);
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, reducedHtmlString);
            textToSpeech.speak(reducedHtmlString, TextToSpeech.QUEUE_FLUSH, params);

        } else {

            logger.info("Speaking from API >= 21 device, text: " + text);
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, reducedHtmlString);
            textToSpeech.speak(reducedHtmlString, TextToSpeech.QUEUE_FLUSH, params, reducedHtmlString);
        }
    }

    private String getStringWithReducedHtml(String text) {
        return HtmlUtils.fromHtml(text).toString();
    }

    /**
     * Works in three stages: operators, trig shortcuts with the registered sign, then blanks, and
     * finally HTML reduction. Each stage decides whether to run by checking the original text, but
     * applies its replacements to the previous stage's output.
     */
    public static String getProcessedString(String text) {

        //Replace "-", "/" and "*" with their spoken word equivalents
        Resources res = GroupQuizApplication.getContext().getResources();
        String processedString;
        // The patterns are compiled on every call and only match digits 1 to 9 with single spaces
        // around the operator. For example, "3 / 4" triggers the stage but "0 / 5" and "3/4" do
        // not.
        Pattern MY_PATTERN_DIVIDE_AND_MULTIPLY = Pattern.compile("([1-9]) / ([1-9])+");
        Pattern MY_PATTERN_MULTIPLY = Pattern.compile("([1-9]) \\* ([1-9])+");
        Pattern MY_PATTERN_MINUS = Pattern.compile("([1-9]) \\- ([1-9])+");

        if (MY_PATTERN_DIVIDE_AND_MULTIPLY.matcher(text).find() ||
                MY_PATTERN_MULTIPLY.matcher(text).find() ||
                MY_PATTERN_MINUS.matcher(text).find()) {

            // Once triggered, every "-", "/" and "*" anywhere in the text is replaced, not only
            // the matched expression. For example, "7 - 2" becomes "7 " + the minus string + " 2".
            processedString = text.replaceAll("\\-", res.getString(R.string.text_to_speech_minus)).
                    replaceAll("/", res.getString(R.string.text_to_speech_divided_by)).
                    replaceAll("\\*", res.getString(R.string.text_to_speech_multiply_by));
        } else {
            processedString = text;
        }

        //Replace all the sin, cos and tg math-specific shortcuts with their human-comprehensive equivalents
        String processedString2;
        if (text.contains(res.getString(R.string.text_to_speech_sin_raw)) ||
                text.contains(res.getString(R.string.text_to_speech_cos_raw)) ||
                text.contains(res.getString(R.string.text_to_speech_tg_raw)) || text.contains("\u00ae")) {

            // The registered sign is dropped. Resource strings are passed to replaceAll as regex
            // patterns, so any metacharacters in them are interpreted.
            processedString2 = processedString.replaceAll("\u00ae", "").
                    replaceAll(res.getString(R.string.text_to_speech_sin_raw), res.getString(R.string.text_to_speech_sin)).
                    replaceAll(res.getString(R.string.text_to_speech_cos_raw), res.getString(R.string.text_to_speech_cos)).
                    replaceAll(res.getString(R.string.text_to_speech_tg_raw), res.getString(R.string.text_to_speech_tg));
        } else {
            processedString2 = processedString;
        }

        //Replace blanks with their spoken form, then strip HTML markup
        String processedString3;
        if (text.contains(res.getString(R.string.text_to_speech_blank_raw))) {
            processedString3 = processedString2.replaceAll(res.getString(R.string.text_to_speech_blank_raw),
                    res.getString(R.string.text_to_speech_blank));
        } else {
            processedString3 = processedString2;
        }
        // HTML is reduced last, so tags and entities are resolved after all substitutions.
        return HtmlUtils.fromHtml(processedString3).toString();
    }
    
    public void stopTextToSpeech() {

        boolean isTextToSpeechRunning = isTextToSpeechRunning();
        logger.info("stopTextToSpeech(), isTextToSpeechRunning(): " + isTextToSpeechRunning);

        // The flag is reset here directly rather than left to a progress callback.
        if (isTextToSpeechRunning) {
            textToSpeech.stop();
            available = true;
        }
    }

    public void stopTextToSpeechSmoothly() {
        //todo: implement smooth stopping of Text-To-Speech
    }

    private boolean isTextToSpeechRunning() {
        return textToSpeech != null && textToSpeech.isSpeaking();
    }

    public void shutTextToSpeechDown() {

        if (textToSpeech != null) {
            logger.info("shutTextToSpeechDown()");
            textToSpeech.stop();
            // The field keeps the released engine, so isTextToSpeechInitialized still returns true
            // after this.
            textToSpeech.shutdown();
        }
    }

    public boolean isTextToSpeechInitialized() {
        // Reflects only that an engine object exists and init did not fail with a null engine; a
        // non-SUCCESS status with a live engine still returns true.
        return textToSpeech != null && availableOnDevice;
    }

    public boolean isAvailable() {
        return available;
    }
}

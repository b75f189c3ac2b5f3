/*
 * Sets up the process at start: it records itself as the static application instance, applies the
 * saved locale, starts crash reporting, ads, analytics, permissions and an image loader, and
 * registers receivers for screen-off and connectivity broadcasts. Background and foreground are
 * tracked with the instance flag isAppInBackground. onTrimMemory sets the flag and pauses or stops
 * sound, while onAppResume clears it and resumes home music when the static
 * isMusicAvailableOnScreen flag allows. The screen-off receiver pauses or stops sound without
 * touching that flag. Other code reaches the app through the static getApplication and getContext,
 * which return null until onCreate runs.
 */
package com.jalradex.onetrivia.app.android.managers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.sound.AppLifecycleStateChangedListener;
import com.jalradex.onetrivia.app.android.managers.sound.LifecycleLoggerController;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.NetworkStateChangedEvent;
import com.jalradex.onetrivia.app.android.utils.constants.AppConstants;
import com.jalradex.onetrivia.app.android.utils.helpers.ActivityLifecycleTracker;
import com.jalradex.onetrivia.app.android.utils.helpers.PermissionTracker;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.network.NetworkUtils;
import com.karumi.dexter.Dexter;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Drives home music from background and foreground transitions, detected through trim-memory
 * levels, screen-off broadcasts and lifecycle callbacks, and passes connectivity changes to the
 * screens.
 */
public class GroupQuizApplication extends Application implements AppLifecycleStateChangedListener {
    /**
     * Static handle to the single Application object, null until onCreate assigns it.
     */
    private static GroupQuizApplication sApplication;

    public static final boolean IS_LEAK_CANARY_ENABLED = false;

    private static Logger logger = Logger.getLogger(GroupQuizApplication.class);

    /**
     * Static; the first onAppResume sets it to true, and nothing in this class sets it back to
     * false.
     */
    private static boolean isAppVisible = false;
    /**
     * Static gate that defaults to true and is set through setIsMusicAvailableOnScreen;
     * onAppInForeground reads it to decide whether to resume home music, while onAppInBackground
     * only logs it.
     */
    private static boolean isMusicAvailableOnScreen = true;
    /**
     * Starts as true, so the first onAppResume after launch counts as coming to the foreground and
     * can start home music.
     */
    private boolean isAppInBackground = true;
    private SoundManager soundManager;
    private LifecycleLoggerController lifecycleLoggerController;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, because later steps in this method, such as
        // Dexter.initialize and SoundManager.setContext, obtain the context through the static
        // getContext.
        sApplication = this;
        logger.info("onCreate()");
        LocaleHelper.applySavedLocale();
        Fabric.with(this, new Crashlytics());
        MobileAds.initialize(getApplicationContext(), AppConstants.admobAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        FlurryAgent.init(this, AppConstants.apiKey);
        Dexter.initialize(getContext());
        initPicasso();
        listenForScreenTurningOff();
        listenForNetworkChanges();
        initializeSoundManager();
        initializeTextToSpeech();
        initStetho();
        PermissionTracker.getInstance().initRequestedPermissions();
    }

    private void initializeSoundManager() {
        lifecycleLoggerController = new LifecycleLoggerController(this);
        // The controller receives this object as its AppLifecycleStateChangedListener, the
        // interface that declares onAppResume and onAppPause, and it gets the activity lifecycle
        // callbacks.
        registerActivityLifecycleCallbacks(lifecycleLoggerController);
        soundManager = SoundManager.get();
        soundManager.setContext(getContext());
    }

    private synchronized void initializeTextToSpeech() {
        TextToSpeechManager.get().createTextToSpeechService(getApplicationContext());
    }

    private void initStetho() {
    }

    public static GroupQuizApplication getApplication() {
        return sApplication;
    }

    public static Application getContext() {
        return sApplication;
    }

    public static String getAppVersion() {
        // A fixed string, separate from the package version name that getAppVersionName reads.
        return "1.0.85";
    }

    public String getLanguageLocale() {
        String languageLocale = Locale.getDefault().getLanguage();
        // A saved language preference overrides the device default, which serves only as the
        // fallback value.
        languageLocale = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferencesController.PREF_LOCALE_LANGUAGE, languageLocale);
        return languageLocale;
    }

    @Override
    public void onAppPause() {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        logger.debug("onTrimMemory(), level: " + level);

        // TRIM_MEMORY_UI_HIDDEN arrives once all of the app's UI has left the screen, so it serves
        // as the background signal; other trim levels are ignored here.
        if (level == Application.TRIM_MEMORY_UI_HIDDEN
                || level == Application.TRIM_MEMORY_COMPLETE) {
            isAppInBackground = true;
            onAppInBackground();
        }
    }

    @Override
    public void onAppResume() {
        if (!isAppVisible) {
            isAppVisible = true;
        }
        // Only the first resume after a background signal calls onAppInForeground; further resumes
        // while already in the foreground do nothing.
        if (isAppInBackground) {
            isAppInBackground = false;
            onAppInForeground();
        }
    }

    private void initPicasso() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connecting and reading may each take up to 30 seconds before an image request fails.
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);

        Picasso.Builder builder = new Picasso.Builder(this);
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which halves the memory
        // of decoded bitmaps, but transparent images lose their transparency.
        builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
        builder.downloader(new OkHttpDownloader(okHttpClient));
        Picasso built = builder.build();
        // Picasso accepts a singleton only once and throws if one already exists, so this must run
        // a single time and before any call to Picasso.with.
        Picasso.setSingletonInstance(built);
    }

    private String getAppVersionName() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo;
        String versionTemplate = "";
        try {
            // If this lookup throws, the template has not been read yet, so the catch block
            // returns an empty string.
            pInfo = pm.getPackageInfo(getPackageName(), 0);
            versionTemplate = getString(R.string.menu_bottom_version);
            return String.format(versionTemplate, pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            logger.error("Could not retrieve version name: " + e.getMessage());
            return versionTemplate;
        }
    }

    private void listenForScreenTurningOff() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime, not receivers declared
        // in the manifest.
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Pauses or stops sound but leaves isAppInBackground as it is, so a later
                // onAppResume resumes music only if onTrimMemory has also marked the app as
                // backgrounded.
                onAppInBackground();
            }
        };
        registerReceiver(mReceiver, intentFilter);
    }

    private void listenForNetworkChanges() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Registering delivers the current state at once (sticky); SplashActivity handles the
                // network at start-up, so only later changes reach the screens' session bus.
                if (!isInitialStickyBroadcast()) {
                    ChallengeEventBus.getInstance().post(new NetworkStateChangedEvent(NetworkUtils.isNetworkAvailable(context)));
                }
            }
        };
        // The receiver is registered on the application, so it lasts as long as the process.
        registerReceiver(mReceiver, intentFilter);
    }

    public void onAppInForeground() {
        logger.debug("onAppInForeground(), isMusicAvailableOnScreen: " + isMusicAvailableOnScreen);
        if (isMusicAvailableOnScreen) {
            SoundManager.get().processHomeSoundResumed();
        }
    }

    public void onAppInBackground() {
        logger.debug("onAppInBackground(), isMusicAvailableOnScreen: " + isMusicAvailableOnScreen);
        // Home music is paused so that onAppInForeground can resume it later; any other sound is
        // stopped outright.
        if (SoundManager.get().isHomeSoundPlaying()) {
            SoundManager.get().processHomeSoundPaused();
        } else {
            SoundManager.get().processSoundStopped();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the framework has applied the new configuration, so the saved locale is
        // applied again on top of it.
        LocaleHelper.applySavedLocale();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run before classes from secondary dex files load, and
        // attachBaseContext runs before onCreate, where the SDKs are initialized.
        MultiDex.install(this);
    }

    public static boolean isAppVisible() {
        return isAppVisible;
    }

    public static void setIsMusicAvailableOnScreen(boolean isMusicAvailableOnScreen) {
        GroupQuizApplication.isMusicAvailableOnScreen = isMusicAvailableOnScreen;
    }

}

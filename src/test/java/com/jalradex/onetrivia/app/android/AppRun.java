package com.jalradex.onetrivia.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.GameServer;

/**
 * Runs the app as Android would under Robolectric: the game-server stand-in on the API's port, the
 * launcher intent, and each activity the app starts followed in turn. Shared by the jobs' tests and
 * the start command.
 */
public final class AppRun {

    private static GameServer server;

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Robolectric's MediaPlayer plays what it is told about: each sound asset lasts a second. */
    public AppRun() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The stand-in on 127.0.0.1:8080, where stubs/hosts points the API host; one per JVM. */
    public static synchronized GameServer server() {
        if (server == null) {
            try {
                server = new GameServer(8080).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Robolectric makes a new Application for every test in one JVM, where Android makes one per
     * process: library singletons the Application sets once are cleared before the next test.
     */
    public static void endProcess() {
        try {
            Field picasso = Class.forName("com.squareup.picasso.Picasso").getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.jalradex.onetrivia.app.android.ui.activities.SplashActivity");
    }

    /** Creates, starts and resumes the activity the intent names, as Android does. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper and the app's background threads run, starting each activity the app asks
     * for, until one of the given type is up; every screen reached is handed to the listener.
     */
    public <T extends Activity> T follow(Class<T> target, long timeoutMs, ScreenListener listener) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity activity = start(next);
                idle();
                if (listener != null) listener.onScreen(activity);
                if (target.isInstance(activity)) return target.cast(activity);
            }
            pause(20);
        }
        throw new AssertionError("no " + target.getSimpleName() + " within " + timeoutMs + " ms; reached " + current());
    }

    /** Runs the main looper and waits for the app's threads until the condition holds. */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within " + timeoutMs + " ms");
                idle();
                pause(20);
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Activity current() {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** The texts a person sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Real time passes for the app's threads, and as much on the main looper's clock. */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Android stops and destroys an activity once it has finished (or, with all, when the process
     * ends); Robolectric's controllers wait to be told.
     */
    public void endFinished(boolean all) {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            if ((all || activity.isFinishing()) && !activity.isDestroyed()) controller.pause().stop().destroy();
        }
    }

    public interface ScreenListener {
        void onScreen(Activity activity);
    }
}

/*
 * A test makes one AppRun, starts the launcher intent with start, then moves between screens with
 * follow, beforeReplies, tap, tapText and tapDrawer. The controllers list records every activity
 * in start order, and the lifecycle methods (background, leave, endActivities, endFinished,
 * closeScreens) act on it. The static resets (endProcess, newProcess, endProcessState, endLogin)
 * clear state that Robolectric keeps across tests in one JVM, so the next launch starts as a new
 * process would. Waiting alternates idling the main looper with short real sleeps so background
 * threads progress, and every time limit is multiplied by SLACK.
 */
package com.jalradex.onetrivia.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.ui.activities.TutorialsActivity;
import com.jalradex.onetrivia.app.android.utils.bus.AppEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.helpers.ActivityLifecycleTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.GameServer;

/**
 * Runs the app as Android would under Robolectric: the game-server stand-in on the API's port, the
 * launcher intent, and each activity the app starts followed in turn. Shared by the jobs' tests and
 * the start command.
 */
public final class AppRun {

    /**
     * Each Robolectric sandbox loads its own AppRun, so this field is seen by one sandbox only.
     * The system properties, shared by the whole JVM, hold the server that is really running.
     */
    private static GameServer server;

    /**
     * Waits allow this many times their nominal time: a fresh JVM per test class loads and
     * instruments the app's classes as the first test runs, and a busy machine runs slower.
     */
    private static final int SLACK = 3;

    /**
     * Every activity that start() created, in start order. current() is the last entry. Finished
     * and destroyed activities stay in the list until closeScreens clears it.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Robolectric's MediaPlayer plays what it is told about: each sound asset lasts a second. */
    public AppRun() {
        // Every data source gets the same info: 1000 ms long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The stand-in on 127.0.0.1:8080, where stubs/hosts points the API host. Each Robolectric sandbox
     * (class loader) has its own; the one of another sandbox, kept in the JVM's properties, is stopped
     * first so that the port is free.
     */
    public static synchronized GameServer server() {
        Object running = System.getProperties().get(GameServer.class.getName());
        // If running is not this sandbox's server, another sandbox has replaced it, and this field
        // still points at one that was stopped.
        if (server == null || running != server) {
            try {
                // Stopped by reflection: another sandbox's GameServer comes from a different class
                // loader, so it cannot be cast to this sandbox's class.
                if (running != null) running.getClass().getMethod("stop").invoke(running);
                server = new GameServer(8080).start();
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Stored under the class name, which is the same string in every sandbox, so the next
            // sandbox finds and stops it.
            System.getProperties().put(GameServer.class.getName(), server);
        }
        return server;
    }

    /** Stops the stand-in and frees its port; the next server() call starts a fresh one. */
    public static synchronized void stopServer() {
        // The entry is removed before stopping, so a stop that fails still leaves no stale server
        // in the properties.
        Object running = System.getProperties().remove(GameServer.class.getName());
        try {
            if (running != null) running.getClass().getMethod("stop").invoke(running);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server = null;
    }

    /**
     * Robolectric makes a new Application for every test in one JVM, where Android makes one per
     * process: library singletons the Application sets once are cleared before the next test.
     */
    public static void endProcess() {
        try {
            // Clears the static field named singleton, so the next request for the Picasso
            // instance builds one for the current Application.
            Field picasso = Class.forName("com.squareup.picasso.Picasso").getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Library state first, then the counters and buses, then the sign-in state.
        newProcess();
        endLogin();
    }

    /**
     * A new process counts no started activity yet and its buses hold no subscriber: the
     * lifecycle tracker's counters and the buses are static, and earlier tests' activities may
     * still be registered on them; the narrator posts to the new bus.
     */
    public static void newProcess() {
        // Each named static int of ActivityLifecycleTracker goes back to 0, so the counts describe
        // only this test's activities.
        for (String counter : new String[]{"startedCount", "stoppedCount", "resumedCount", "pausedCount"}) {
            ReflectionHelpers.setStaticField(ActivityLifecycleTracker.class, counter, 0);
        }
        // With instance null, the next getInstance call makes a fresh bus, as the line after it
        // relies on, and the subscribers of earlier tests' activities are dropped.
        ReflectionHelpers.setStaticField(ChallengeEventBus.class, "instance", null);
        ReflectionHelpers.setStaticField(AppEventBus.class, "instance", null);
        // the narrator, made once per JVM here, tells the new process's bus that it is done
        ReflectionHelpers.setField(TextToSpeechManager.get(), "bus", ChallengeEventBus.getInstance());
    }

    /**
     * As endProcess, for what a process keeps in memory of its own: the FileProvider's roots (under
     * the last test's data directory) and the sign-in state, which a new process starts without.
     */
    public static void endProcessState() {
        try {
            // FileProvider keeps its roots per authority in the static sCache, built from the data
            // directories of the Application that asked first. Clearing the map makes the next
            // getUriForFile build roots under the current test's directories.
            Field roots = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // Only isUserLoggedIn is reset here; endLogin also resets authType, observers and
            // googleApiClient.
            Field signedIn = Class.forName("com.jalradex.onetrivia.app.android.managers.auth.LoginManager").getDeclaredField("isUserLoggedIn");
            signedIn.setAccessible(true);
            signedIn.set(com.jalradex.onetrivia.app.android.managers.auth.LoginManager.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent launcherIntent() {
        // Names SplashActivity by class; setClassName with the application puts the component in
        // the app's package.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.jalradex.onetrivia.app.android.ui.activities.SplashActivity");
    }

    /** Creates, starts and resumes the activity the intent names, as Android does. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            // The intent has to name its component explicitly. The class is loaded from that
            // component's name, so an intent with no component cannot be started here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible in that order.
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
        // With SLACK at 3, a 5000 ms timeout waits up to 15000 ms.
        long end = System.currentTimeMillis() + SLACK * timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            // getNextStartedActivity takes the intent off the shadow's queue, so each requested
            // start is handled once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents with no component, such as a share chooser, are consumed but never started.
            if (next != null && next.getComponent() != null) {
                Activity activity = start(next);
                // This second idle lets the new activity's posted work run before older activities
                // are ended.
                idle();
                // Android destroys the screens that have finished once the next one is up
                endActivities(true);
                // The listener hears of every screen, including the target, before the type check.
                if (listener != null) listener.onScreen(activity);
                if (target.isInstance(activity)) return target.cast(activity);
                // the first run's tutorials stand between the start and most screens: a person closes them
                if (activity instanceof TutorialsActivity) activity.findViewById(R.id.tutorial_close_button).performClick();
            }
            pause(20);
        }
        // current() names the last screen started, to show where the run stopped.
        throw new AssertionError("no " + target.getSimpleName() + " within " + SLACK * timeoutMs + " ms; reached " + current());
    }

    /** Runs the main looper and waits for the app's threads until the condition holds. */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + SLACK * timeoutMs;
        try {
            // The condition is checked before the first idle, so one that is already true returns
            // at once without running the looper.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within " + SLACK * timeoutMs + " ms");
                idle();
                pause(20);
            }
        } catch (Exception e) {
            // The timeout's AssertionError is an Error and does not pass through this catch.
            // RuntimeExceptions thrown by the condition are rethrown as they are, and checked ones
            // are wrapped.
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        // Runs only the tasks due at the looper's current clock time; delayed tasks need pause or
        // advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controller of an activity this run started, to take it through the lifecycle as Android does. */
    public ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Compared by identity, so only the very activity object matches.
            if (controller.get() == activity) return controller;
        }
        throw new IllegalArgumentException(activity + " was not started by this run");
    }

    public Activity current() {
        // The last activity started, which may already be finished or destroyed; null before any
        // start.
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** The texts a person sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts a person sees in the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited;
        // INVISIBLE and GONE are treated alike.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and those that are blank after trimming are left out.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /**
     * What keeps a person from seeing the whole view, or null when nothing does: it and its parents
     * visible, with a size, inside its parents and the window, and no view drawn after it over it.
     * A scrolling parent is scrolled to the view first, as a person would.
     */
    public static String unseen(View view) {
        if (!view.isShown()) return "not visible";
        // Asks scrolling parents to bring the whole view on screen at once (immediate is true);
        // the idle applies the scroll before anything is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view shows within its parents and
        // the window.
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(rect)) {
            return "no room: " + view.getWidth() + "x" + view.getHeight();
        }
        // The visible part must match the full size. For example, a 200x80 view with only 40 rows
        // of pixels in view gives a 200x40 rectangle and is reported as clipped.
        if (rect.width() != view.getWidth() || rect.height() != view.getHeight()) {
            return "clipped to " + rect + " of " + view.getWidth() + "x" + view.getHeight();
        }
        // Walks from the view up to the root. At each level, the siblings drawn after the current
        // view are searched for anything that draws over the view's rectangle.
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                // getZ includes elevation, so a raised sibling counts as drawn after even when it
                // comes earlier in order. At equal Z, a later index wins, and the view itself
                // never counts against itself.
                boolean after = sibling.getZ() > child.getZ() || sibling.getZ() == child.getZ() && i > parent.indexOfChild(child);
                View over = after ? drawnOver(sibling, rect) : null;
                if (over != null) return "under " + over;
            }
        }
        return null;
    }

    /** The view within this one that draws something over the rectangle (window coordinates). */
    private static View drawnOver(View view, Rect rect) {
        Rect area = new Rect();
        // Only a shown view whose visible area truly overlaps the rectangle can cover it;
        // rectangles that merely share an edge do not intersect.
        if (!view.isShown() || !view.getGlobalVisibleRect(area) || !Rect.intersects(area, rect)) return null;
        // Any background counts as covering, even a transparent one. A group with no background is
        // searched child by child instead.
        if (view.getBackground() != null) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View over = drawnOver(((ViewGroup) view).getChildAt(i), rect);
                if (over != null) return over;
            }
            return null;
        }
        // A leaf view covers unless it draws nothing: a Space, an ImageView without a drawable, or
        // a TextView with empty text.
        boolean blank = view instanceof android.widget.Space
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() == null
                || view instanceof TextView && ((TextView) view).getText().length() == 0;
        return blank ? null : view;
    }

    /** Fails, telling why, unless a person sees each view whole. */
    public static void assertShown(View... views) {
        for (View view : views) {
            String why = unseen(view);
            if (why != null) {
                // Uses the id's resource entry name when there is one, so the message names the
                // view as the layout does.
                String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
                throw new AssertionError(name + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "") + ": " + why);
            }
        }
    }

    /** A person's tap on the view: it must be seen whole. */
    public static void tap(View view) {
        // The check comes first, so a hidden or covered view fails the test instead of being
        // clicked.
        assertShown(view);
        view.performClick();
        idle();
    }

    /** Real time passes for the app's threads, and as much on the main looper's clock. */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The real sleep gives background threads time to post work; moving the clock then runs
        // whatever became due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The user leaves the app (home button): each of its activities still running is paused and stopped. */
    public void background() {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            if (activity.isDestroyed()) continue;
            // The activity's mResumed and mStopped fields decide each step, so an activity that is
            // already paused is only stopped, and one already stopped is left alone.
            if (ReflectionHelpers.<Boolean>getField(activity, "mResumed")) controller.pause();
            if (!ReflectionHelpers.<Boolean>getField(activity, "mStopped")) controller.stop();
        }
        idle();
    }

    /**
     * Android stops and destroys each activity that has finished, or every one when the process
     * ends; Robolectric leaves that to the caller.
     */
    public void endActivities(boolean finishedOnly) {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            // With finishedOnly, only activities that called finish are ended. Destroyed ones are
            // always skipped, so none is destroyed twice.
            if (activity.isDestroyed() || finishedOnly && !activity.isFinishing()) continue;
            if (ReflectionHelpers.<Boolean>getField(activity, "mResumed")) controller.pause();
            if (!ReflectionHelpers.<Boolean>getField(activity, "mStopped")) controller.stop();
            controller.destroy();
        }
        idle();
    }

    /**
     * The activity was left for a screen it started for a result and comes back with that result,
     * as Android delivers it: paused, handed the result, resumed.
     */
    public void returnWithResult(Activity activity, Intent request, int resultCode, Intent data) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause();
                // receiveResult looks up the request code the activity used when it started this
                // intent, so request has to be that very intent.
                shadowOf(activity).receiveResult(request, resultCode, data);
                controller.resume();
                idle();
                return;
            }
        }
        // Only activities started through this run can be found.
        throw new IllegalStateException(activity + " was not started here");
    }

    /**
     * The app's LoginManager is one per process, where Robolectric keeps it from test to test: a
     * new process starts with no one signed in, no observers and no Google API client (one made in
     * an earlier test reads that test's preferences).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void endLogin() {
        try {
            Class<?> type = Class.forName("com.jalradex.onetrivia.app.android.managers.auth.LoginManager");
            Object manager = type.getMethod("getInstance").invoke(null);
            Field loggedIn = type.getDeclaredField("isUserLoggedIn");
            loggedIn.setAccessible(true);
            loggedIn.set(manager, false);
            Field authType = type.getDeclaredField("authType");
            authType.setAccessible(true);
            // Looks NONE up on the field's own enum type, so the enum class is never named in this
            // code.
            authType.set(manager, Enum.valueOf((Class<Enum>) authType.getType(), "NONE"));
            // The observers list keeps its identity and is emptied, not replaced.
            Field observers = type.getDeclaredField("observers");
            observers.setAccessible(true);
            ((List<?>) observers.get(manager)).clear();
            Field googleApiClient = type.getDeclaredField("googleApiClient");
            googleApiClient.setAccessible(true);
            // With the client null, the next sign-in makes a new one that reads the current test's
            // preferences.
            googleApiClient.set(manager, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the nearest clickable view holding the visible text, as a finger on it would. */
    public static void tapText(View root, String text) {
        // find returns the first exact match in depth-first child order.
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // The loop above climbed from the text to the first ancestor with a click listener. If
        // none has one, the click goes to the top view reached, whose parent is not a View.
        view.performClick();
        idle();
    }

    /**
     * Scrolls the drawer's list to the row that shows the text and taps it as a finger does (its rows
     * react to a touch's down and up), not within a double tap's time of the last tap.
     */
    public static void tapDrawer(Activity activity, String text) {
        // advance moves the clock in five 100 ms steps here, which puts this tap well after the
        // last one.
        advance(500);
        View drawer = activity.findViewById(R.id.drawerList);
        // When the text is not among the laid-out rows, this makes one large scroll toward the
        // end, which RecyclerView stops at the list's end; otherwise it does not scroll at all.
        drawer.scrollBy(0, find(drawer, text) == null ? 10000 : 0);
        View[] found = new View[1];
        // The one-element array carries the found view out of the lambda. A height of 0 means the
        // row is not laid out yet, so the wait goes on.
        waitFor(() -> (found[0] = find(drawer, text)) != null && found[0].getHeight() > 0, 5000);
        View row = found[0];
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        // The row is a direct child of the RecyclerView, so its left and top are in the list's
        // coordinates, the frame the touch events below use.
        ViewGroup list = (ViewGroup) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN at the same point 50 ms later, so the list sees a short tap rather than
        // a long press or a drag.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // The whole trimmed text must equal the text sought; a part does not match.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the action and starts each screen it asks for while the server holds its replies: on a
     * device a screen is up before the network answers, where Robolectric would start it later.
     */
    public void beforeReplies(Runnable action) {
        synchronized (server()) {
            // All starts requested during the action are made, in request order, before the lock
            // is released, and the loop ends when the queue is empty.
            action.run();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) start(next);
        }
    }

    /** Lets the main looper's clock run ahead of real time, for the game's timers. */
    public static void advance(long ms) {
        // Each 100 ms step runs due tasks, sleeps 5 ms of real time while the clock moves 5 ms,
        // then moves the clock 95 ms more. Steps are whole, so advance(250) runs three steps and
        // moves 300 ms.
        for (long step = 0; step < ms; step += 100) {
            idle();
            pause(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(95));
        }
    }

    /** The device's speech engine has bound: Robolectric leaves TextToSpeech's init call to the test. */
    public static void speechEngineReady() {
        // Uses the most recently made TextToSpeech, so it has to be called after the app creates
        // the instance it wants started.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** The person leaves the current screen (home button): it is paused and stopped. */
    public void leave() {
        // Acts on the last controller whatever its state, without checking whether it is already
        // paused or stopped.
        controllers.get(controllers.size() - 1).pause().stop();
    }

    /** The process ends: each screen still up is paused, stopped and destroyed, as Android would. */
    public void closeScreens() {
        // Newest first, as a back stack unwinds. After clear, current() returns null.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished or moved on in its lifecycle already
            }
        }
        controllers.clear();
    }

    /**
     * Android stops and destroys an activity once it has finished (or, with all, when the process
     * ends); Robolectric's controllers wait to be told.
     */
    public void endFinished(boolean all) {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity activity = controller.get();
            // Unlike endActivities, pause, stop and destroy run as one chain whatever state the
            // activity is in, and no idle follows.
            if ((all || activity.isFinishing()) && !activity.isDestroyed()) controller.pause().stop().destroy();
        }
    }

    /**
     * follow calls it with each screen it starts.
     */
    public interface ScreenListener {
        void onScreen(Activity activity);
    }
}

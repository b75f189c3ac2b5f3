/*
 * Counts activity start, resume, pause and stop callbacks in static fields and derives foreground
 * and background state from the totals. The counts only grow and are shared by every instance, so
 * state comes from comparing totals, not from their values. For example, after one activity starts
 * and resumes, then pauses, resumed 1 equals paused 1 and isInForeground is false. Once that
 * activity stops, started equals stopped and isInBackground is true.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private Logger log = Logger.getLogger(ActivityLifecycleTracker.class);

    private static int startedCount = 0;
    private static int stoppedCount = 0;
    private static int resumedCount = 0;
    private static int pausedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;

        // Logged after the increment, so it reflects the state once this activity has paused.
        log.verbose("application is in foreground: " + (resumedCount > pausedCount));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;

        log.verbose("application is stopped: " + (startedCount > stoppedCount));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static boolean isInForeground() {
        return resumedCount > pausedCount;
    }

    public static boolean isInBackground() {
        return stoppedCount == startedCount;
    }
}

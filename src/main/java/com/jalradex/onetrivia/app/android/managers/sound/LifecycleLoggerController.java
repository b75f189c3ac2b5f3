/*
 * Logs each activity lifecycle callback with the activity's class name and forwards only resume
 * and pause to the app lifecycle listener given at construction. The other callbacks only write a
 * debug line.
 */
package com.jalradex.onetrivia.app.android.managers.sound;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class LifecycleLoggerController  implements Application.ActivityLifecycleCallbacks {

    private Logger logger = Logger.getLogger(LifecycleLoggerController.class);
    private AppLifecycleStateChangedListener stateChangedListener;

    /**
     * The listener must be non-null, because the resume and pause callbacks call it without a
     * check.
     */
    public LifecycleLoggerController(AppLifecycleStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logger.debug(activity.getClass().getSimpleName() + " onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logger.debug(activity.getClass().getSimpleName() + " onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logger.debug(activity.getClass().getSimpleName() + " onActivityResumed");
        // Fires for every activity, so moving from one screen to another gives the listener the
        // outgoing activity's pause and then the incoming activity's resume.
        stateChangedListener.onAppResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logger.debug(activity.getClass().getSimpleName() + " onActivityPaused");
        stateChangedListener.onAppPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logger.debug(activity.getClass().getSimpleName() + " onActivityStopped");
    }

    /**
     * Save-instance-state is neither logged nor forwarded.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logger.debug(activity.getClass().getSimpleName() + " onActivityDestroyed");
    }
}

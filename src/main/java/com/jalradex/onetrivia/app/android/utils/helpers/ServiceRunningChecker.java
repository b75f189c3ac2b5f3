/*
 * Checks whether a given service class appears among the services the activity manager reports as
 * running, matching its fully qualified class name. The instance holds no state; getInstance
 * creates it on the first call.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceRunningChecker {
    private static ServiceRunningChecker instance;

    private ServiceRunningChecker() {

    }

    public static ServiceRunningChecker getInstance() {
        if (instance == null) {
            instance = new ServiceRunningChecker();
        }
        return instance;
    }

    public boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // A null context yields false rather than throwing.
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Starts the image preload service only when the activity manager does not already list it as
 * running. This keeps repeated calls during a preload from queuing another pass.
 */
package com.jalradex.onetrivia.app.android.utils.cache.preload;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class ImagesPreloadLauncher {

    public static void startIfNotRunning(Context context) {
        if (!isServiceRunning(context)) {
            Intent intent = new Intent(context, ImagesPreloadService.class);
            context.startService(intent);
        }
    }

    private static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the limit on how many running services are returned, and
        // services are matched by fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ImagesPreloadService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}

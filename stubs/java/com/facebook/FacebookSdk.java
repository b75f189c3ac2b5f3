// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context, where the current
// access token of the one local user is stored.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gives null before sdkInitialize in this stub; the Facebook SDK throws instead.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}

/*
 * Opens the pro-version purchase screen by passing the given context to
 * IntentLauncher.startGetProVersionActivity; the class keeps no state.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.content.Context;

/**
 * The app's store pages.
 */
public class StoreHelper {

    private StoreHelper() {
    }

    /**
     * The pro version (no ads) is sold in the app, on its own purchase screen.
     */
    public static void openProVersionPage(Context context) {
        IntentLauncher.startGetProVersionActivity(context);
    }
}

/*
 * Starts the chooser that ShareIntentFactory builds from the given activity; launch only calls
 * share, so the two behave the same.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.share;

import android.app.Activity;

/**
 * Starts a share of a message, the app's link and an image.
 */
public class ShareIntentLauncher {

    private ShareIntentLauncher() {
    }

    public static void share(Activity activity, String message, String url, String imagePath) {
        // The activity is the Context for the FileProvider Uri and for the chooser's title.
        activity.startActivity(ShareIntentFactory.createShareIntent(activity, message, url, imagePath));
    }

    public static void launch(Activity activity, String message, String url, String imagePath) {
        share(activity, message, url, imagePath);
    }
}

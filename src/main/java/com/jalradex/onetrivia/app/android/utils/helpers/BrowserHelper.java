/*
 * Opens a URL by handing it to IntentLauncher.openUrl, which shows it in whatever app can view it.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.content.Context;

/**
 * Opens web pages in the browser.
 */
public class BrowserHelper {

    private BrowserHelper() {
    }

    public static void openUrl(Context context, String url) {
        IntentLauncher.openUrl(context, url);
    }
}

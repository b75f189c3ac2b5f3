/*
 * Names the one fixed cache file where a results screenshot goes before it is shared; it only
 * builds the path and never creates or checks the file.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.share;

import android.content.Context;

import java.io.File;

/**
 * Where a screenshot to share is written.
 */
public class ShareFileHelper {

    private ShareFileHelper() {
    }

    /**
     * The results screenshot, in the app's cache directory; each capture replaces the last.
     */
    public static String getShareImagePath(Context context) {
        return new File(context.getCacheDir(), "share_results.jpg").getAbsolutePath();
    }
}

/*
 * Keeps the default share image in the cache directory and hands out its path. prepare decodes the
 * app icon and writes it as a PNG once. prepareShareImage and its three wrappers call prepare
 * before returning the path, so callers get an existing file unless writing failed.
 * getImageFilePath only builds a path under the cache directory and writes nothing.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The images that go with shares: the app's default share image (its icon), written once to the
 * cache directory, and the files that screens save their screenshots to.
 */
public class ShareHelper {

    /**
     * One logger for the class, used to report a failed decode or write.
     */
    private static Logger log = Logger.getLogger(ShareHelper.class);

    private static final String SHARE_IMAGE_NAME = "share_image.png";

    private ShareHelper() {
    }

    /**
     * Writes the default share image unless it is there already. Runs off the main thread at
     * start-up; a failure only leaves shares without the image.
     */
    public static synchronized void prepare(Context context) {
        // prepare is synchronized on the class, so two threads cannot both find the file missing
        // and write it at once, and none reads a half-written PNG.
        File file = new File(context.getCacheDir(), SHARE_IMAGE_NAME);
        // A file that exists but is empty, as a failed earlier write can leave it, counts as
        // missing and is written again.
        if (file.isFile() && file.length() > 0) {
            return;
        }
        // decodeResource returns null when the resource cannot be decoded. The method then leaves
        // without a file, so a later call tries again.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app_icon);
        if (icon == null) {
            log.warn("The app icon could not be decoded; shares go without an image");
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect here.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            log.error("Could not write the share image: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the image is written or not; nothing to do either way
                }
            }
        }
    }

    /**
     * The default share image, written first if needed.
     */
    public static String prepareShareImage(Context context) {
        prepare(context);
        // Returns the path even when prepare wrote nothing. ShareIntentFactory checks that the
        // file exists and is not empty, so such a share goes out as text only.
        return new File(context.getCacheDir(), SHARE_IMAGE_NAME).getAbsolutePath();
    }

    /**
     * Same result as prepareShareImage, as are the next two methods.
     */
    public static String getShareImagePath(Context context) {
        return prepareShareImage(context);
    }

    public static String getImageFileToShare(Context context) {
        return prepareShareImage(context);
    }

    public static String getShareExtra(Context context) {
        return prepareShareImage(context);
    }

    /**
     * The file a screen saves its screenshot of this name to, in the app's cache directory.
     */
    public static String getImageFilePath(Context context, String fileName) {
        // Does not create the file; the screen that captures the screenshot writes it.
        return new File(context.getCacheDir(), fileName).getAbsolutePath();
    }
}

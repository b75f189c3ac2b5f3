/*
 * Builds the Intent for sharing. It is an ACTION_SEND carrying the text, with an image attached
 * through FileHelper's content Uri when the path names a non-empty file, and it is wrapped in the
 * system chooser titled with the share string.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.share;

import android.content.Context;
import android.content.Intent;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.FileHelper;

import java.io.File;

/**
 * Share intents: a message with the app's link, and an image when there is one.
 */
public class ShareIntentFactory {

    private ShareIntentFactory() {
    }

    /**
     * A chooser of the apps that can share. The text is the message followed by the link; an
     * image path that is null, empty or names no file shares the text alone.
     */
    public static Intent createShareIntent(Context context, String message, String url, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message + " " + url);
        File image = imagePath != null && !imagePath.isEmpty() ? new File(imagePath) : null;
        // An empty file is treated like no file, so a failed or partial write shares text only.
        if (image != null && image.isFile() && image.length() > 0) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, FileHelper.getContentUri(context, image));
            // Without this grant the receiving app could not open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        return Intent.createChooser(intent, context.getString(R.string.share));
    }
}

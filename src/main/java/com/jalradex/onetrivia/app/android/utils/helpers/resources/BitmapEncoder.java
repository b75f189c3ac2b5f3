/*
 * Encodes a Bitmap as a JPEG and then as Base64 text in memory, keeping no state between calls.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.resources;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a photo into the text the profile update sends.
 */
public class BitmapEncoder {

    private BitmapEncoder() {
    }

    /**
     * Base64 (one line, no line breaks) of the bitmap as a JPEG of quality 90.
     */
    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // Base64 turns every 3 bytes into 4 characters, so a 300,000-byte JPEG becomes 400,000
        // characters of text.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}

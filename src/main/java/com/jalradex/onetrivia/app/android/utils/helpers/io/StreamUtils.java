/*
 * Drains an InputStream into memory and decodes it as UTF-8 text, in one static helper.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading streams whole.
 */
public class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads the stream to its end as UTF-8 text. The stream is left open for its owner.
     */
    public static String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Bytes are collected first and decoded once at the end, so a multi-byte character split
        // across two 4096-byte reads still decodes whole; an empty stream gives "".
        while ((count = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toString("UTF-8");
    }
}

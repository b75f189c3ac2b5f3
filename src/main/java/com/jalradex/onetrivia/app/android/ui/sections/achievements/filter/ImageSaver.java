/*
 * Writes a bitmap as a lossless PNG into one fixed file under the app cache and returns that file.
 * It works through a single shared instance that holds no state, so every save replaces the image
 * from the previous one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.achievements.filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to be shared as PNG files in the app's cache folder.
 */
public class ImageSaver {

    private static final ImageSaver INSTANCE = new ImageSaver();

    private ImageSaver() {
    }

    public static ImageSaver getInstance() {
        return INSTANCE;
    }

    /**
     * Writes bitmap to cache/images/shared_image.png, replacing the file of an earlier call.
     */
    public File saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File folder = new File(context.getCacheDir(), "images");
        // mkdirs runs only when the folder is missing. If it fails, or a plain file already holds
        // the name "images", the save stops with an IOException.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, "shared_image.png");
        // Try-with-resources closes the stream even when compress returns false or throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return file;
    }
}

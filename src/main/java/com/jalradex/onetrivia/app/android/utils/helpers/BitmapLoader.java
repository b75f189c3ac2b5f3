package com.jalradex.onetrivia.app.android.utils.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

public class BitmapLoader {

    /**
     * Opens bitmap from the passed Uri and scales it to a width of 700 pixels
     *
     * @param activity form where this method is called
     * @param imageUri of the image to load
     * @return scaled bitmap
     */
    public static Bitmap loadScaledBitmap(Activity activity, Uri imageUri) {
        Bitmap bitmap = null;
        try {
            Bitmap bmp = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
            if (bmp != null) {
                // The height keeps the aspect ratio, so 1400x1050 becomes 700x525. Returns null
                // when decoding fails or throws an IOException.
                bitmap = Bitmap.createScaledBitmap(bmp, 700, (int) ((double) (bmp.getHeight() * 700) / bmp.getWidth()), false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}

/*
 * Static helpers for screen size and density, orientation, screenshots and bitmap files,
 * install-date checks, and building a DeviceInfo. Screen size comes from the WindowManager default
 * display, and captureBetweenViews builds on takeScreenshot and saveBitmap. The install checks
 * compare epoch-millisecond times with AppConstants.installDateLimitMillis, and isInstalledBefore
 * may save a fallback cutoff through PreferencesController. Most methods need a non-null context,
 * but isLongScreen and isPortrait return true when it is null.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.DeviceInfo;
import com.jalradex.onetrivia.app.android.utils.constants.AppConstants;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return getDisplaySize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getDisplaySize(context).y;
    }

    public static Point getDisplaySize(Context context) {
        // Display.getSize fills the Point with pixel dimensions for the current rotation, so width
        // and height swap when the device turns.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static int dpToPx(Context context, int dp) {
        // Density here comes from densityDpi over 160, as in pxToDp. For example, densityDpi
        // 320 gives 2.0, so 10 dp becomes 20 px.
        float density = context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return Math.round((float) dp * density);
    }

    /**
     * Inverse of dpToPx without rounding: at densityDpi 480 the factor is 3.0, so 30 px gives 10.0
     * dp.
     */
    public static float pxToDp(float px, Context context) {
        return px / (context.getResources().getDisplayMetrics().densityDpi
                / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int getDensityScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Integer division by 3 on tablets and by 2 otherwise: densityDpi 320 gives 160 on a phone
        // and 106 on a tablet.
        return dm.densityDpi / (isTablet(context) ? 3 : 2);
    }

    public static boolean isTablet(Context context) {
        // Only the size bits of screenLayout are compared; large and xlarge both count as tablet,
        // while normal and small do not.
        boolean isXLargeTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        boolean isLargeTablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;

        return isXLargeTablet || isLargeTablet;
    }

    public static boolean isLongScreen(Context context) {
        // A null context reports a long screen.
        boolean longScreen = true;
        if (context != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getMetrics(displaymetrics);

            boolean isPortrait = isPortrait(context);
            // Width is x in portrait and height is x otherwise, so the ratio is the long side over
            // the short side when orientation matches the metrics. In portrait, 1080 by 1920 gives
            // 1.78, above 1.5, so the screen is long; 768 by 1024 gives 1.33, so it is not.
            double x = isPortrait ? displaymetrics.widthPixels : displaymetrics.heightPixels;
            double y = isPortrait ? displaymetrics.heightPixels : displaymetrics.widthPixels;
            double acpectRatio = y / x;
            longScreen = acpectRatio > 1.5f;
        }
        return longScreen;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static class PortraitOnlyConfig {

        public static boolean isPortraitOnly(Context context) {
            // The result comes from the R.bool.portrait_only resource for the current
            // configuration.
            return context.getResources().getBoolean(R.bool.portrait_only);
        }
    }

    public static boolean isPortrait(Context context) {
        // Starts as portrait, so only ORIENTATION_LANDSCAPE yields false; square, undefined and a
        // null context all count as portrait.
        boolean isPortrait = true;
        if (context != null) {
            int orientation = context.getResources().getConfiguration().orientation;
            Logger.info(DeviceUtils.class, "Device rotation orientation: " + orientation);
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    isPortrait = false;
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    isPortrait = true;
                    break;
                case Configuration.ORIENTATION_SQUARE:
                    break;
                case Configuration.ORIENTATION_UNDEFINED:
                    break;
            }
        }
        return isPortrait;
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static Bitmap takeScreenshot(Activity activity) {
        View v = activity.getWindow().getDecorView().getRootView();
        v.setDrawingCacheEnabled(true);
        // Copies the drawing cache before disabling it, since turning the cache off releases the
        // cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static String saveBitmap(Activity activity, Bitmap bitmap, String path) {
        try {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                // Any file already at path is replaced.
                imageFile.delete();
            }
            imageFile.createNewFile();
            FileOutputStream fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

            // The passed bitmap is recycled after compressing, so callers must not draw or reuse
            // it afterwards.
            bitmap.recycle();
            fout.flush();
            fout.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns path whether or not the write succeeded; an IOException is only printed.
        return path;
    }

    public static void captureBetweenViews(Activity activity, View viewTop, View viewBottom, String path) {
        int y1 = AvatarUrlHelper.getScreenY(viewTop);
        int y2 = AvatarUrlHelper.getScreenY(viewBottom);
        int spaceHeight = Math.abs(y2 - y1);
        int screenWidth = getScreenWidth(activity);
        int captureHeight;
        if (y1 < y2) {
            // The strip runs from the higher view's top to the lower view's bottom. With y1 200,
            // y2 900 and viewBottom 100 tall, spaceHeight is 700 and captureHeight is 800. When
            // viewBottom sits above viewTop, viewTop's height is added instead.
            captureHeight = spaceHeight + viewBottom.getHeight();
        } else {
            captureHeight = spaceHeight + viewTop.getHeight();
        }

        Bitmap originalBitmap = takeScreenshot(activity);
        // The strip is cut to the screenshot: on a small screen the lower view may reach below it.
        int top = Math.max(0, Math.min(y1, y2));
        captureHeight = Math.min(captureHeight, originalBitmap.getHeight() - top);
        Bitmap capturedSpaceBitmap = Bitmap.createBitmap(originalBitmap, 0, top, screenWidth, captureHeight);

        // saveBitmap writes the strip as a JPEG and recycles it.
        saveBitmap(activity, capturedSpaceBitmap, path);
        originalBitmap.recycle();
        capturedSpaceBitmap.recycle();
    }

    public static void saveViewToFile(View v, String path) throws IOException {
        // A null path writes nothing and throws nothing.
        if (path != null) {
            try {
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                imageFile.createNewFile();
                FileOutputStream fout = new FileOutputStream(imageFile);
                // Draw the view onto a bitmap
                Bitmap bitmapLayoutToImage = viewToBitmap(v);
                // Compress bitmap to jpg format and send to output stream
                bitmapLayoutToImage.compress(Bitmap.CompressFormat.JPEG, 50, fout);
                fout.flush();
                fout.close();

            } catch (IOException e) {
                e.printStackTrace();
                Logger.warn(DeviceUtils.class, e.getMessage());
                // Rethrows after logging so the caller still sees the failure.
                throw e;
            }
        }
    }

    private static Bitmap viewToBitmap(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    public static long getFirstInstallTime(Context context) {
        long firstInstallTime;
        try {
            // After Froyo the package manager supplies firstInstallTime; on older releases the
            // last-modified time of the APK file is used instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) { // gingerbread and later
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                firstInstallTime = packageInfo.firstInstallTime;
            } else {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                String appFile = appInfo.sourceDir;
                firstInstallTime = new File(appFile).lastModified(); // Epoch Time
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package is not found; the install checks below treat 0 as unknown
            // and answer false.
            firstInstallTime = 0;
        }

        return firstInstallTime;
    }

    public static boolean isInstalledBefore(Context context, long installDate) {
        boolean isUserOld = false;
        if (installDate > 0) {

            long installDateLimit = AppConstants.installDateLimitMillis;

            // With no positive constant, this device's first install time becomes the cutoff and
            // is saved through PreferencesController. With the constant as defined in
            // AppConstants, this branch is not taken.
            if (installDateLimit <= 0) {
                installDateLimit = getFirstInstallTime(context);
                PreferencesController.get().saveFirstInstallDate(installDateLimit);
            }

            // Inclusive: an installDate equal to the cutoff counts as old.
            if (installDate <= installDateLimit) {
                isUserOld = true;
            }
        }

        return isUserOld;
    }

    public static boolean isInstalledBeforeCutoff(long firstInstallDate) {
        boolean isInstalledBeforeCutoff = false;
        if (firstInstallDate > 0) {

            long cutOffDateLimit = AppConstants.installDateLimitMillis;

            // Unlike isInstalledBefore, there is no fallback, so a cutoff of 0 or less always
            // yields false.
            if (cutOffDateLimit > 0 && firstInstallDate <= cutOffDateLimit) {
                isInstalledBeforeCutoff = true;
            }
        }

        return isInstalledBeforeCutoff;
    }

    public static DeviceInfo getDeviceInfo() {
        // Passes the platform tag, the push registration token from PushPreferences and the locale
        // code from LocaleHelper, in that order.
        return new DeviceInfo("ANDROID",
                PushPreferences.get().getGCMRegistrationToken(),
                LocaleHelper.getLocaleCode()
        );
    }
}

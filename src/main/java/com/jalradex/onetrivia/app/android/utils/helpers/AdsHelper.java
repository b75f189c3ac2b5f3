/*
 * Decides whether ads are shown and supplies ad-related identifiers. shouldShowAds combines
 * purchase and install-age flags from PreferencesController with the build flavor from Api.
 * getHashedAndroidId turns the device ANDROID_ID into an uppercase MD5 hex string through md5Hex.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.content.Context;
import android.provider.Settings;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdsHelper {

    private static Logger log = Logger.getLogger(AdsHelper.class);

    public static boolean shouldShowAds() {
        // Any one condition hides ads: a pro purchase that has been both checked and confirmed, a
        // user who counts as old, or the special flavor.
        boolean isAdsHidden =
                (PreferencesController.get().isProVersionChecked() && PreferencesController.get().isProVersionPurchased())
                        || PreferencesController.get().isUserOld()
                        || Api.isSpecialFlavor();

        Logger.debug(AdsHelper.class, "isAdsShowing() " + !isAdsHidden);
        log.info("PreferencesController.get().isProVersionChecked(): " + PreferencesController.get().isProVersionChecked());
        log.info("PreferencesController.get().isProVersionPurchased(): " + PreferencesController.get().isProVersionPurchased());
        log.info("PreferencesController.get().isUserOld(): " + PreferencesController.get().isUserOld());
        return !isAdsHidden;
    }

    public static boolean isAdsDisabled() {
        return false;
    }

    public static String getAdUnitId() {
        return "YOUR_AD_UNIT_ID";
    }

    public static String getHashedAndroidId(Context context) {
        // Uppercases the lowercase hex from md5Hex, giving 32 characters for the 16-byte MD5
        // digest.
        return md5Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
    }

    public static String md5Hex(String value) {
        String hexValue = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(value.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // OR-ing 0x100 forces three hex digits so that small bytes keep their leading
                // zero. Byte 0x0A becomes 0x10A, which prints as "10a", and substring(1, 3) yields
                // "0a".
                hexString.append(Integer.toHexString(0xFF & digest[i] | 0x100).substring(1, 3));
            }
            hexValue = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Return empty string
        }
        return hexValue;

    }
}

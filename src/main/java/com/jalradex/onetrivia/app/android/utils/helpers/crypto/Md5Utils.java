/*
 * Builds hex MD5 digests through AdsHelper.md5Hex, in lower case or, for keys, upper case; both
 * methods give the same digits.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.crypto;

import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;

import java.util.Locale;

/**
 * MD5 digests as hex, as the game queues are named: md5("userId_matchId").
 */
public class Md5Utils {

    private Md5Utils() {
    }

    /**
     * Lower-case hex MD5 of the value (platform charset, UTF-8 on Android), two digits per byte.
     */
    public static String md5(String value) {
        return AdsHelper.md5Hex(value);
    }

    /**
     * The same digest in upper case, the form the app logs as a key.
     */
    public static String md5Key(String value) {
        // Locale.US keeps the upper-casing independent of the device language; for example "a1f0"
        // becomes "A1F0".
        return md5(value).toUpperCase(Locale.US);
    }
}

/*
 * Holds app-wide settings as public static fields that are not final, so any code can reassign
 * them at run time.
 */
package com.jalradex.onetrivia.app.android.utils.constants;

public class AppConstants {

    /**
     * Api Key and Secret Key.
     */
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";

    public static String signingKey = "YOUR_SIGNING_KEY";

    public static String encryptionKey = "YOUR_ENCRYPTION_KEY";
    public static String encryptionSecret = "YOUR_ENCRYPTION_SECRET";

    /**
     * Copies the value secretKey holds when the class loads; assigning secretKey later does not
     * change this field.
     */
    public static String defaultSecretKey = secretKey;

    public static String admobAppId = "YOUR_ADMOB_APP_ID";

    public static String proVersionProductId = "pro_version";

    public static String appBillboardUrl = "http://www.promo-board.example/quiz";

    /**
     * Epoch-millisecond cutoff read by DeviceUtils; install times at or before it count as early
     * installs.
     */
    public static long installDateLimitMillis = 1485813600000L;
}

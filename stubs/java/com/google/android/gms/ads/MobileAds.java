// Stand-in for Google Mobile Ads (Play Services ads): no ad network here, so initializing only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialize " + applicationCode + " (stand-in: no ads are served)");
    }
}

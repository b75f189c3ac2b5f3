// Stand-in for Heyzap's IncentivizedAd (rewarded video): no ad is ever available, so a fetch
// reports onFailedToFetch and a display onFailedToShow, on the main thread.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class IncentivizedAd {

    private static final String DEFAULT_TAG = "default";
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static volatile HeyzapAds.OnStatusListener statusListener;

    private IncentivizedAd() {
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        statusListener = listener;
    }

    /**
     * No ad is ever shown, so no incentive result ever comes.
     */
    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
    }

    public static void fetch() {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                HeyzapAds.OnStatusListener listener = statusListener;
                if (listener != null) {
                    listener.onFailedToFetch(DEFAULT_TAG);
                }
            }
        });
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void display(Activity activity) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                HeyzapAds.OnStatusListener listener = statusListener;
                if (listener != null) {
                    listener.onFailedToShow(DEFAULT_TAG);
                }
            }
        });
    }
}

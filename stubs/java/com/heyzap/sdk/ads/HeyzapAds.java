// Stand-in for the Heyzap ads SDK: no ad network here; starting it records only a log line.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public final class HeyzapAds {

    private HeyzapAds() {
    }

    public static void start(String publisherId, Activity activity) {
        Log.i("HeyzapAds", "start (stand-in: no ads are served)");
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }
}

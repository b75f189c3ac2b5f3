/*
 * Starts the Heyzap ad SDK with this activity, prefetches an incentivized ad, then closes at once
 * without ever setting a layout.
 */
package com.jalradex.onetrivia.app.android.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;

public class EmptyHeyzapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAds();
        // Finishing right after setup keeps this activity off the back stack.
        finish();
    }

    private void initAds(){
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", this);
        IncentivizedAd.fetch();
    }

}

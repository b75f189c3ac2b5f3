// Stand-in for Google Mobile Ads' banner AdView: loads no ad (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    public void resume() {
    }

    public void pause() {
    }
}

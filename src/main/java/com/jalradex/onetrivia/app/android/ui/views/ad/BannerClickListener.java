/*
 * Forwards every click on the view it is attached to into the owning CustomAdBannerLayout's
 * onStubClick, passing the clicked view along unchanged.
 */
package com.jalradex.onetrivia.app.android.ui.views.ad;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    private final CustomAdBannerLayout layout;

    private BannerClickListener(CustomAdBannerLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(CustomAdBannerLayout layout) {
        return new BannerClickListener(layout);
    }

    @Override
    public void onClick(View v) {
        layout.onStubClick(v);
    }
}

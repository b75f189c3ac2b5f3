/*
 * Forwards clicks on the animated share view to ShareToolbar.onAnimClicked. The private
 * constructor leaves create as the only factory, and it fixes the toolbar the listener reports to.
 */
package com.jalradex.onetrivia.app.android.ui.views.toolbars;

import android.view.View;

final class ShareToolbarClickListener implements View.OnClickListener {

    private final ShareToolbar toolbar;

    private ShareToolbarClickListener(ShareToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static View.OnClickListener create(ShareToolbar toolbar) {
        return new ShareToolbarClickListener(toolbar);
    }

    @Override
    public void onClick(View v) {
        toolbar.onAnimClicked(v);
    }
}

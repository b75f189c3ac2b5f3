/*
 * Forwards clicks on the coins area to MainToolbar.onCoinsClicked together with the clicked view.
 * create is the only way to build one, and it fixes the toolbar the listener reports to.
 */
package com.jalradex.onetrivia.app.android.ui.views.toolbars;

import android.view.View;

final class MainToolbarClickListener implements View.OnClickListener {

    private final MainToolbar toolbar;

    private MainToolbarClickListener(MainToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static View.OnClickListener create(MainToolbar toolbar) {
        return new MainToolbarClickListener(toolbar);
    }

    @Override
    public void onClick(View v) {
        toolbar.onCoinsClicked(v);
    }

}

package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class SelectUserpicFourthClickListener implements View.OnClickListener {
    private final CorporateSelectUserpicActivity activity;

    private SelectUserpicFourthClickListener(CorporateSelectUserpicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CorporateSelectUserpicActivity activity) {
        return new SelectUserpicFourthClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view to the gallery handler. Which handler runs depends on the
        // listener attached to the view, not on the view itself.
        this.activity.onGalleryClicked(view);
    }
}

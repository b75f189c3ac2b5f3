/*
 * Forwards a click and its view to onCameraClicked on the captured activity. The listener holds
 * only that final reference, so the activity stays reachable while a view keeps it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class SelectUserpicSecondClickListener implements View.OnClickListener {
    private final CorporateSelectUserpicActivity activity;

    private SelectUserpicSecondClickListener(CorporateSelectUserpicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CorporateSelectUserpicActivity activity) {
        return new SelectUserpicSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCameraClicked(view);
    }
}

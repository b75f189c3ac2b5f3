/*
 * Sends each click, with its view, to onSkipClicked on the activity passed to create(). Repeat
 * clicks are not checked, so every click becomes one call.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class SelectUserpicThirdClickListener implements View.OnClickListener {
    private final CorporateSelectUserpicActivity activity;

    private SelectUserpicThirdClickListener(CorporateSelectUserpicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CorporateSelectUserpicActivity activity) {
        return new SelectUserpicThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSkipClicked(view);
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class ResetPassSecondClickListener implements android.view.View.OnClickListener {
    private final CorporateResetPassActivity activity;

    private ResetPassSecondClickListener(CorporateResetPassActivity corporateResetPassActivity) {
        this.activity = corporateResetPassActivity;
    }

    public static View.OnClickListener create(CorporateResetPassActivity corporateResetPassActivity) {
        return new ResetPassSecondClickListener(corporateResetPassActivity);
    }

    @Override
    public void onClick(View view) {
        // Sends the close click to the handler. The listener keeps the activity reachable
        // until the view lets go of it.
        this.activity.onCloseClicked(view);
    }
}

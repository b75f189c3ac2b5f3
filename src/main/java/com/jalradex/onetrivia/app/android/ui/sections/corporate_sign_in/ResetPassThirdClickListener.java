package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class ResetPassThirdClickListener implements android.view.View.OnClickListener {
    private final CorporateResetPassActivity activity;

    private ResetPassThirdClickListener(CorporateResetPassActivity corporateResetPassActivity) {
        this.activity = corporateResetPassActivity;
    }

    public static View.OnClickListener create(CorporateResetPassActivity corporateResetPassActivity) {
        return new ResetPassThirdClickListener(corporateResetPassActivity);
    }

    @Override
    public void onClick(View view) {
        // Forwards the click to resetLoginIcon. Each create() returns a separate
        // instance that holds the same activity.
        this.activity.resetLoginIcon();
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class ResetPassActivationClickListener implements android.view.View.OnClickListener {
    private final CorporateResetPassActivationActivity activity;

    private ResetPassActivationClickListener(CorporateResetPassActivationActivity corporateResetPassActivationActivity) {
        this.activity = corporateResetPassActivationActivity;
    }

    public static View.OnClickListener create(CorporateResetPassActivationActivity corporateResetPassActivationActivity) {
        return new ResetPassActivationClickListener(corporateResetPassActivationActivity);
    }

    @Override
    public void onClick(View view) {
        // Close-click adapter for the reset-password activation screen. It keeps the activity
        // referenced while attached to a view.
        this.activity.onCloseClicked(view);
    }
}

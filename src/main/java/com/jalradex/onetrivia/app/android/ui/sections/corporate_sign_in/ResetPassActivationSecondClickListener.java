/*
 * Maps a click to resendPasswordReset on the captured activity and drops the clicked view, since
 * the handler takes no arguments. The final field is the listener's only state, so one instance
 * could be set on several views and each would trigger the same call.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class ResetPassActivationSecondClickListener implements android.view.View.OnClickListener {
    private final CorporateResetPassActivationActivity activity;

    private ResetPassActivationSecondClickListener(CorporateResetPassActivationActivity corporateResetPassActivationActivity) {
        this.activity = corporateResetPassActivationActivity;
    }

    public static View.OnClickListener create(CorporateResetPassActivationActivity corporateResetPassActivationActivity) {
        return new ResetPassActivationSecondClickListener(corporateResetPassActivationActivity);
    }

    @Override
    public void onClick(View view) {
        // Every tap calls resendPasswordReset, because nothing here ignores repeated taps. Two
        // quick taps mean two calls.
        this.activity.resendPasswordReset();
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

/**
 * Adapter for the proceed click. It forwards to the activity's handler and keeps the
 * activity reachable while it is registered.
 */
final class ResetPassClickListener implements View.OnClickListener {
    private final CorporateResetPassActivity activity;

    private ResetPassClickListener(CorporateResetPassActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CorporateResetPassActivity activity) {
        return new ResetPassClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onProceedClicked(view);
    }
}

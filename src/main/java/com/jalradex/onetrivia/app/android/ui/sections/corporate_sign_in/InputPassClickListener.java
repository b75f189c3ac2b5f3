package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class InputPassClickListener implements android.view.View.OnClickListener {
    private final CorporateInputPassActivity activity;

    private InputPassClickListener(CorporateInputPassActivity corporateInputPassActivity) {
        this.activity = corporateInputPassActivity;
    }

    public static View.OnClickListener create(CorporateInputPassActivity corporateInputPassActivity) {
        return new InputPassClickListener(corporateInputPassActivity);
    }

    @Override
    public void onClick(View view) {
        // Adapter for the forgot-password click. It forwards the view to the handler and
        // keeps the activity reachable while the view holds this listener.
        this.activity.onForgotClicked(view);
    }
}

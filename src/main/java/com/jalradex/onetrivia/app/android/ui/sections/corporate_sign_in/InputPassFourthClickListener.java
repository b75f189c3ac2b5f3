package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class InputPassFourthClickListener implements android.view.View.OnClickListener {
    private final CorporateInputPassActivity activity;

    private InputPassFourthClickListener(CorporateInputPassActivity corporateInputPassActivity) {
        this.activity = corporateInputPassActivity;
    }

    public static View.OnClickListener create(CorporateInputPassActivity corporateInputPassActivity) {
        return new InputPassFourthClickListener(corporateInputPassActivity);
    }

    @Override
    public void onClick(View view) {
        // Forwards the login click and its view to the proceed handler. The activity stays
        // referenced for as long as this listener is attached.
        this.activity.onProceedClicked(view);
    }
}

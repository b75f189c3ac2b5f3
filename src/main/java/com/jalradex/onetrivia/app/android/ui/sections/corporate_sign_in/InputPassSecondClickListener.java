package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class InputPassSecondClickListener implements android.view.View.OnClickListener {
    private final CorporateInputPassActivity activity;

    private InputPassSecondClickListener(CorporateInputPassActivity corporateInputPassActivity) {
        this.activity = corporateInputPassActivity;
    }

    public static View.OnClickListener create(CorporateInputPassActivity corporateInputPassActivity) {
        return new InputPassSecondClickListener(corporateInputPassActivity);
    }

    @Override
    public void onClick(View view) {
        // Sends the close click to the activity's handler. Each create() call yields a new
        // listener that holds the same activity.
        this.activity.onCloseClicked(view);
    }
}

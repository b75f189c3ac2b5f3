package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class ActivationSecondClickListener implements android.view.View.OnClickListener {
    private final CorporateActivationActivity activity;

    private ActivationSecondClickListener(CorporateActivationActivity corporateActivationActivity) {
        this.activity = corporateActivationActivity;
    }

    public static View.OnClickListener create(CorporateActivationActivity corporateActivationActivity) {
        return new ActivationSecondClickListener(corporateActivationActivity);
    }

    @Override
    public void onClick(View view) {
        // Forwards to the close handler. While a view still holds this listener, the
        // activity it captured also stays reachable.
        this.activity.onCloseClick(view);
    }
}

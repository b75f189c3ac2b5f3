/*
 * Adapts a View click into a call to onUpdateClick on the activity captured at creation. That
 * final reference is its only state, so the listener keeps the activity reachable while it is
 * attached.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class ActivationClickListener implements android.view.View.OnClickListener {
    private final CorporateActivationActivity activity;

    private ActivationClickListener(CorporateActivationActivity corporateActivationActivity) {
        this.activity = corporateActivationActivity;
    }

    public static View.OnClickListener create(CorporateActivationActivity corporateActivationActivity) {
        return new ActivationClickListener(corporateActivationActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onUpdateClick(view);
    }
}

/*
 * Turns a View click into a call on the activity passed to create(). The listener holds only that
 * final reference, so the activity stays reachable while a view keeps this listener.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

final class InputEmailClickListener implements android.view.View.OnClickListener {
    private final CorporateInputEmailActivity activity;

    private InputEmailClickListener(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    /**
     * Each call builds a new listener, even for the same activity.
     */
    public static View.OnClickListener create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailClickListener(corporateInputEmailActivity);
    }

    @Override
    public void onClick(View view) {
        // Calls onNextClicked on the captured activity with the clicked view.
        this.activity.onNextClicked(view);
    }
}

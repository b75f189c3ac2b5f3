/*
 * Forwards clicks on the close button to the owning EmailSignInBaseActivity's onCloseClicked,
 * which finishes it. Instances come only from the static create factory.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.email;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {

    private final EmailSignInBaseActivity activity;

    private CloseButtonListener(EmailSignInBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClicked(v);
    }

    public static View.OnClickListener create(EmailSignInBaseActivity activity) {
        return new CloseButtonListener(activity);
    }
}

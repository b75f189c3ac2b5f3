/*
 * Click listener for the dialog's animated accept view that does no work of its own: it calls
 * EditProfileDialog.performTriggerAcceptClick, which makes the plain accept button fire its own
 * listener.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.view.View;

final class AcceptAnimClickListener implements View.OnClickListener {
    private final EditProfileDialog dialog;

    private AcceptAnimClickListener(EditProfileDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(EditProfileDialog dialog) {
        return new AcceptAnimClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        EditProfileDialog.performTriggerAcceptClick(this.dialog, v);
    }
}

/*
 * Click listener for the dialog's plain accept button that passes each click to
 * EditProfileDialog.performAcceptClick, so the dialog posts the edited name and closes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.view.View;

final class AcceptClickListener implements View.OnClickListener {
    private final EditProfileDialog dialog;

    private AcceptClickListener(EditProfileDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(EditProfileDialog dialog) {
        return new AcceptClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        EditProfileDialog.performAcceptClick(dialog, v);
    }
}

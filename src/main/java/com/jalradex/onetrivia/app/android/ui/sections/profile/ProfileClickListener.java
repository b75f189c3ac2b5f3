/*
 * Click listener that hands every click to the static EditProfileDialog.performRejectClick,
 * passing the dialog it was built for and the clicked view.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {
    private final EditProfileDialog owner;

    private ProfileClickListener(EditProfileDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(EditProfileDialog owner) {
        return new ProfileClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        EditProfileDialog.performRejectClick(owner, view);
    }
}

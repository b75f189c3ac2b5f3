/*
 * Click listener for the animated reject view that calls triggerRejectClick, which makes the plain
 * reject button run whatever listener it holds, so both reject views share one path.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.view.View;

final class RejectClickListener implements View.OnClickListener {
    private final EditProfileDialog dialog;

    private RejectClickListener(EditProfileDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(EditProfileDialog dialog) {
        return new RejectClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.triggerRejectClick(v);
    }
}

/*
 * Routes a dialog button press to the static onPermissionDialogClick, passing the callback
 * captured by create() together with the dialog and the pressed button.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.content.DialogInterface;

final class InputEmailDialogClickListener implements android.content.DialogInterface.OnClickListener {
    private final CorporateInputEmailActivity.PermissionCallback callback;

    private InputEmailDialogClickListener(CorporateInputEmailActivity.PermissionCallback callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(CorporateInputEmailActivity.PermissionCallback callback) {
        return new InputEmailDialogClickListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which carries the DialogInterface button constant or list item index unchanged.
        CorporateInputEmailActivity.PermissionCallback.onPermissionDialogClick(this.callback, dialogInterface, which);
    }
}

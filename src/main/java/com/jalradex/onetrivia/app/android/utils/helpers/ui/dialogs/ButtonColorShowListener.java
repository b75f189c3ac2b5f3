/*
 * Show listener that colors an AlertDialog's negative and positive buttons with colorPrimary. It
 * calls DialogHelper.colorDialogButtons with the dialog and context it captured. The coloring has
 * to wait for this callback, because an AlertDialog's buttons exist only once the dialog is shown.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class ButtonColorShowListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;
    private final Context context;

    private ButtonColorShowListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static DialogInterface.OnShowListener create(AlertDialog dialog, Context context) {
        return new ButtonColorShowListener(dialog, context);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        DialogHelper.colorDialogButtons(dialog, context, dialogInterface);
    }
}

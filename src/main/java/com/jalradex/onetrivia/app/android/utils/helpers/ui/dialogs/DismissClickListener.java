/*
 * Stateless click listener kept as one shared instance. Any button press closes the dialog through
 * DialogHelper.dismissDialog; it serves as the cancel button of the sign-up option list.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog(dialog, which);
    }
}

/*
 * Builds the match-close yes/no alert through DialogHelper, passing the caller's click listener,
 * and recolors both buttons whenever it is shown. An enabled flag lets callers suppress show while
 * dismiss and isShowing keep working.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

/**
 * Confirmation dialog for closing a match.
 */
public class MatchCloseDialog {

    private AlertDialog dialog;
    /**
     * Gates only show; dismiss works whatever its value.
     */
    private boolean enabled = true;

    public MatchCloseDialog(final Context context,
                            DialogInterface.OnClickListener clickListener) {
        dialog = DialogHelper.createAlertDialog(
                context,
                context.getString(R.string.match_close_dialog_title),
                context.getString(R.string.match_close_dialog_message),
                R.string.match_close_dialog_yes,
                R.string.match_close_dialog_no,
                clickListener);
        // The buttons exist only once the dialog is created, so their colors are set in the show
        // listener rather than at build time.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context,
                        R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context,
                        R.color.colorPrimary));
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void show() {

        // When disabled this does nothing, and a dialog already showing stays open.
        if (enabled && dialog != null) {

            dialog.show();
        }
    }

    public void dismiss() {

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}

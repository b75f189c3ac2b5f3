/*
 * Click listener for the logout confirmation. It holds the analytics parameter map and the
 * activity, and passes each button press on to DialogHelper.onLogoutDialogClick. The same map
 * instance is passed every time, so the handler's "logout" entry is overwritten by each press.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs;

import android.content.DialogInterface;

import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;

import java.util.Map;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    private final Map<String, String> params;
    private final BaseScreenActivity activity;

    private LogoutClickListener(Map<String, String> params, BaseScreenActivity activity) {
        this.params = params;
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(Map<String, String> params,
                                                         BaseScreenActivity activity) {
        return new LogoutClickListener(params, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which tells the buttons apart, either DialogInterface.BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        DialogHelper.onLogoutDialogClick(params, activity, dialog, which);
    }
}

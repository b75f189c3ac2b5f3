/*
 * Item click listener for the sign-up option list. It holds the list's adapter, the context and
 * the lifecycle listener, so that DialogHelper.onSignUpOptionSelected can look up the tapped label
 * by index and compare it with the localized option strings.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.jalradex.onetrivia.app.android.ui.listeners.ViewLifecycleListener;

final class SignUpOptionClickListener implements DialogInterface.OnClickListener {
    private final ArrayAdapter adapter;
    private final ViewLifecycleListener signUpListener;
    private final Context context;

    private SignUpOptionClickListener(ArrayAdapter option, Context context, ViewLifecycleListener signUpListener) {
        this.adapter = option;
        this.context = context;
        this.signUpListener = signUpListener;
    }

    public static DialogInterface.OnClickListener create(ArrayAdapter option,
                                                         Context context, ViewLifecycleListener signUpListener) {
        return new SignUpOptionClickListener(option, context, signUpListener);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Because this listener is set with setAdapter, which is the tapped item's index in the
        // adapter, not a button constant.
        DialogHelper.onSignUpOptionSelected(adapter, context, signUpListener, dialog, which);
    }
}

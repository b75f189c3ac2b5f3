/*
 * Delegates TextView editor actions to onEditorAction on the CorporateInputPassActivity passed to
 * create().
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.KeyEvent;
import android.widget.TextView;

final class InputPassEditorListener implements TextView.OnEditorActionListener {
    private final CorporateInputPassActivity activity;

    private InputPassEditorListener(CorporateInputPassActivity corporateInputPassActivity) {
        this.activity = corporateInputPassActivity;
    }

    public static TextView.OnEditorActionListener create(CorporateInputPassActivity corporateInputPassActivity) {
        return new InputPassEditorListener(corporateInputPassActivity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The returned boolean is what the TextView sees as handled or not handled. keyEvent is
        // null for actions raised by an IME button instead of a key press.
        return this.activity.onEditorAction(textView, actionId, keyEvent);
    }
}

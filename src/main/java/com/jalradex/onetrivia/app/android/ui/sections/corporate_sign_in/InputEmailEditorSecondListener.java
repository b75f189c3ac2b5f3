/*
 * Passes editor actions from a TextView to onLastNameEditorAction on the activity given to
 * create(), and keeps that activity referenced while the listener is registered.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.KeyEvent;
import android.widget.TextView;

final class InputEmailEditorSecondListener implements TextView.OnEditorActionListener {
    private final CorporateInputEmailActivity activity;

    private InputEmailEditorSecondListener(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static TextView.OnEditorActionListener create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailEditorSecondListener(corporateInputEmailActivity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The handler's result decides whether the TextView treats the action as consumed.
        // actionId is passed as is, so checking for a particular IME action is up to the handler.
        return this.activity.onLastNameEditorAction(textView, actionId, keyEvent);
    }
}

/*
 * Routes editor actions from a TextView to onFirstNameEditorAction on the captured activity.
 * actionId and keyEvent go through untouched, and keyEvent may be null when the action comes from
 * an IME button rather than a key.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.KeyEvent;
import android.widget.TextView;

final class InputEmailEditorThirdListener implements TextView.OnEditorActionListener {
    private final CorporateInputEmailActivity activity;

    private InputEmailEditorThirdListener(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    /**
     * Returns a fresh listener each time.
     */
    public static TextView.OnEditorActionListener create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailEditorThirdListener(corporateInputEmailActivity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The result is returned unchanged to the TextView.
        return this.activity.onFirstNameEditorAction(textView, actionId, keyEvent);
    }
}

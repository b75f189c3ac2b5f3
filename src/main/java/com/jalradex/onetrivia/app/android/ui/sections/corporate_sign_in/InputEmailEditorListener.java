/*
 * Routes soft-keyboard editor actions from a TextView to onEmailEditorAction on the captured
 * activity, handing over the view, action id and key event unchanged.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.KeyEvent;
import android.widget.TextView;

final class InputEmailEditorListener implements TextView.OnEditorActionListener {
    private final CorporateInputEmailActivity activity;

    private InputEmailEditorListener(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static TextView.OnEditorActionListener create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailEditorListener(corporateInputEmailActivity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The returned boolean tells the TextView whether the action was handled. keyEvent is null
        // when the action did not come from an Enter key.
        return this.activity.onEmailEditorAction(textView, actionId, keyEvent);
    }
}

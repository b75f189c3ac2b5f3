package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.KeyEvent;
import android.widget.TextView;

final class InputEmailEditorThirdListener implements TextView.OnEditorActionListener {
    private final CorporateInputEmailActivity activity;

    private InputEmailEditorThirdListener(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static TextView.OnEditorActionListener create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailEditorThirdListener(corporateInputEmailActivity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Unlike the email editor listener, this calls a static helper and passes the activity
        // explicitly. The result is returned unchanged to the TextView.
        return CorporateInputEmailActivity.onFirstNameEditorAction(this.activity, textView, actionId, keyEvent);
    }
}

/*
 * Casts each item the Action1 receives to String and passes it to onEmailTextChanged on the
 * captured activity. A non-String item throws ClassCastException, and null goes through as is.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Action1;

final class InputEmailSixthConsumer implements Action1 {
    private final CorporateInputEmailActivity activity;

    private InputEmailSixthConsumer(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static Action1 create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailSixthConsumer(corporateInputEmailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onEmailTextChanged((String) obj);
    }
}

/*
 * Casts each emitted item to String and forwards it to onFirstNameTextChanged on the captured
 * activity. A non-String item fails the cast with ClassCastException, and null is passed on as
 * null.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Action1;

final class InputEmailFirstConsumer implements Action1 {
    private final CorporateInputEmailActivity activity;

    private InputEmailFirstConsumer(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static Action1 create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailFirstConsumer(corporateInputEmailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onFirstNameTextChanged((String) obj);
    }
}

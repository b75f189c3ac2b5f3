/*
 * Action1 that casts each emitted item to String and hands it to onEmailValidated on the activity
 * given to create(). An item that is not a String throws ClassCastException, while null reaches
 * the handler.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Action1;

final class InputEmailFifthConsumer implements Action1 {
    private final CorporateInputEmailActivity activity;

    private InputEmailFifthConsumer(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static Action1 create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailFifthConsumer(corporateInputEmailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onEmailValidated((String) obj);
    }
}

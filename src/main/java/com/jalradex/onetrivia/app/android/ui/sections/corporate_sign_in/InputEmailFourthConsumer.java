/*
 * Action1 adapter that gives each item, cast to String, to onLastNameValidated on the activity
 * from create(). Items of any other type throw ClassCastException, and null passes through to the
 * handler.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Action1;

final class InputEmailFourthConsumer implements Action1 {
    private final CorporateInputEmailActivity activity;

    private InputEmailFourthConsumer(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static Action1 create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailFourthConsumer(corporateInputEmailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onLastNameValidated((String) obj);
    }
}

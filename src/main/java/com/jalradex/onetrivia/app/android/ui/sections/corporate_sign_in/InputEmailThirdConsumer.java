/*
 * Gives each emitted item, cast to String, to onFirstNameValidated on the activity from create().
 * Anything other than a String throws ClassCastException before the handler runs, and null passes
 * through.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Action1;

final class InputEmailThirdConsumer implements Action1 {
    private final CorporateInputEmailActivity activity;

    private InputEmailThirdConsumer(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static Action1 create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailThirdConsumer(corporateInputEmailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onFirstNameValidated((String) obj);
    }
}

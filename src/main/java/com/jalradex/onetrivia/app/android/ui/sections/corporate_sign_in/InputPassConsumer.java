/*
 * Action1 that casts each item to String and passes it to validatePassword on the captured
 * activity. The cast fails with ClassCastException for any other type, and null passes through.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Action1;

final class InputPassConsumer implements Action1 {
    private final CorporateInputPassActivity activity;

    private InputPassConsumer(CorporateInputPassActivity corporateInputPassActivity) {
        this.activity = corporateInputPassActivity;
    }

    public static Action1 create(CorporateInputPassActivity corporateInputPassActivity) {
        return new InputPassConsumer(corporateInputPassActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.validatePassword((String) obj);
    }
}

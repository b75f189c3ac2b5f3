/*
 * Hands each emitted item, cast to String, to validatePassword on the CorporateResetPassActivity
 * from create(). A non-String item throws ClassCastException before the handler runs.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Action1;

final class ResetPassConsumer implements Action1 {
    private final CorporateResetPassActivity activity;

    private ResetPassConsumer(CorporateResetPassActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CorporateResetPassActivity activity) {
        return new ResetPassConsumer(activity);
    }

    @Override
    public void call(Object object) {
        this.activity.validatePassword((String)object);
    }
}

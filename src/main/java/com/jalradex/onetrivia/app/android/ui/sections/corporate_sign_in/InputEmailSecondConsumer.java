/*
 * Forwards each emitted item, cast to String, to onLastNameTextChanged on the activity passed to
 * create(). The cast throws ClassCastException for other types, while null reaches the handler
 * unchanged.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import rx.functions.Action1;

final class InputEmailSecondConsumer implements Action1 {
    private final CorporateInputEmailActivity activity;

    private InputEmailSecondConsumer(CorporateInputEmailActivity corporateInputEmailActivity) {
        this.activity = corporateInputEmailActivity;
    }

    public static Action1 create(CorporateInputEmailActivity corporateInputEmailActivity) {
        return new InputEmailSecondConsumer(corporateInputEmailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onLastNameTextChanged((String) obj);
    }
}

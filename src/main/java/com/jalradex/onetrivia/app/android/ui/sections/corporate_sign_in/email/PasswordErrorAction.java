/*
 * Wraps CorporateInputPasswordActivity.validatePassword as an RxJava Action1 for use in doOnNext,
 * casting each emitted value to String on every password change.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.email;

final class PasswordErrorAction implements rx.functions.Action1 {

    private final CorporateInputPasswordActivity activity;

    private PasswordErrorAction(CorporateInputPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object password) {
        activity.validatePassword((String) password);
    }

    public static rx.functions.Action1 create(CorporateInputPasswordActivity activity) {
        return new PasswordErrorAction(activity);
    }
}

/*
 * Works as an RxJava Action1 for error callbacks: getInstance returns the one eagerly built
 * object, and call casts its argument to Throwable, so any other value throws ClassCastException.
 */
package com.jalradex.onetrivia.app.android.ui.sections.settings;

import rx.functions.Action1;

/**
 * Shared stateless error handler that sends every throwable to SettingsMenuActivity.ignoreAppNoticeError.
 */
final class ErrorAction implements Action1 {
    private static final ErrorAction instance = new ErrorAction();

    private ErrorAction() {}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        SettingsMenuActivity.ignoreAppNoticeError((Throwable) throwable);
    }
}

/*
 * Shared stateless error callback that casts each item to Throwable and prints its stack trace;
 * getInstance always returns the same INSTANCE.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {

    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}

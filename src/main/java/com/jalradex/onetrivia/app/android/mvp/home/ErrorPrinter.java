/*
 * Stateless Action1 that casts its argument to Throwable and prints the stack trace. One shared
 * instance serves every caller.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {

    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ( (Throwable) o ).printStackTrace();
    }
}

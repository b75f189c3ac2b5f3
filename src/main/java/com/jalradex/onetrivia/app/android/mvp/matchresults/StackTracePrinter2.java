package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

/**
 * Shared stateless error callback that casts each item to Throwable and prints its stack trace, so
 * a non-Throwable fails the cast.
 */
final class StackTracePrinter2 implements Action1 {

    private static final StackTracePrinter2 INSTANCE = new StackTracePrinter2();

    private StackTracePrinter2() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}

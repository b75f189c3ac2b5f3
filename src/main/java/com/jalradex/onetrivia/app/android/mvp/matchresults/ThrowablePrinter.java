package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

/**
 * Shared stateless error callback, used by subscribeViewState on a first run, that casts each item
 * to Throwable and prints its stack trace.
 */
final class ThrowablePrinter implements Action1 {

    private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}

/*
 * Shared stateless error callback that casts each item to Throwable and passes it to the static
 * logResultsLoadError, so one INSTANCE can serve every subscriber.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {

    private static final ErrorHandlerAction INSTANCE = new ErrorHandlerAction();

    private ErrorHandlerAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        MatchResultsPresenter.logResultsLoadError((Throwable) error);
    }
}

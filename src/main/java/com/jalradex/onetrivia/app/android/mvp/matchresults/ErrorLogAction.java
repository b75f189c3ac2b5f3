/*
 * Shared stateless error callback that casts each item to Throwable and passes it to the static
 * logPredefinedMessagesError, so one INSTANCE can serve every subscriber.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        MatchResultsPresenter.logPredefinedMessagesError((Throwable) o);
    }
}

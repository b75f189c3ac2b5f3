/*
 * Shared stateless error callback that casts each item to Throwable and passes it to the static
 * logSmackTalkExtractionError, so one INSTANCE can serve every subscriber.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class FailureLogAction implements Action1 {

    private static final FailureLogAction INSTANCE = new FailureLogAction();

    private FailureLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        MatchResultsPresenter.logSmackTalkExtractionError((Throwable) o);
    }
}

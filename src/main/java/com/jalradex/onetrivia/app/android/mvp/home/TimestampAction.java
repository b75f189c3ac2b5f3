/*
 * Action1 bound to one presenter that casts each emitted item to Long and passes it to
 * onRandomizationTimeout.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action1;

final class TimestampAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private TimestampAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new TimestampAction(presenter);
    }

    @Override
    public void call(Object o) {
        // Any emitted value of another type, such as Integer, throws ClassCastException here.
        presenter.onRandomizationTimeout((Long) o);
    }
}

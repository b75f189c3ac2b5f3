/*
 * Error callback that casts each item to Throwable and hands it to onSmackTalkLoadError on the
 * presenter bound at creation, so a non-Throwable fails the cast.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class ErrorForwardAction implements Action1 {

    private final MatchResultsPresenter presenter;

    private ErrorForwardAction(MatchResultsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter presenter) {
        return new ErrorForwardAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onSmackTalkLoadError((Throwable) o);
    }
}

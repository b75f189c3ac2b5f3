/*
 * Action1 used as an error handler: it casts the error to Throwable and passes it to the bound
 * presenter's logGeneralError.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private ErrorAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new ErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        // A non-Throwable argument would throw ClassCastException.
        presenter.logGeneralError( (Throwable) o );
    }
}

/*
 * Action1 error handler bound to one presenter that casts the error to Throwable and passes it to
 * logBlinkingError.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action1;

final class ThrowableAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private ThrowableAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new ThrowableAction(presenter);
    }

    @Override
    public void call(Object o) {
        // ErrorAction sends errors to logGeneralError instead, so the two handlers log through
        // different presenter methods.
        presenter.logBlinkingError( (Throwable) o );
    }
}

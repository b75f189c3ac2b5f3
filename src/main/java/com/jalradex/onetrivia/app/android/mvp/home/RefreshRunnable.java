/*
 * Action0 bound to one presenter that calls reloadRandomChallenge each time it is run. It passes
 * no data, so the presenter works only from its own state.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action0;

final class RefreshRunnable implements Action0 {

    private final RandomChallengeLoadingPresenter presenter;

    private RefreshRunnable(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(RandomChallengeLoadingPresenter presenter) {
        return new RefreshRunnable(presenter);
    }

    @Override
    public void call() {
        presenter.reloadRandomChallenge();
    }
}

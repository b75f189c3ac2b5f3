/*
 * Action0 bound to one presenter that calls onRandomizationCompleted each time it is run. It takes
 * no input and returns nothing, so it carries no data of its own.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action0;

final class RefreshAction implements Action0 {

    private final RandomChallengeLoadingPresenter presenter;

    private RefreshAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(RandomChallengeLoadingPresenter presenter) {
        return new RefreshAction(presenter);
    }

    @Override
    public void call() {
        presenter.onRandomizationCompleted();
    }

}

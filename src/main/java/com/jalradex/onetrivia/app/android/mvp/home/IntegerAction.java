/*
 * Action1 bound to one presenter that casts each emitted item to Integer and passes it to
 * onRandomizationFinished.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action1;

final class IntegerAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private IntegerAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new IntegerAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The cast expects an Integer, and any other type throws ClassCastException.
        presenter.onRandomizationFinished( (Integer) o );
    }
}

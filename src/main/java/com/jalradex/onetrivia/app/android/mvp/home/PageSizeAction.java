/*
 * Action1 bound to one presenter that casts each emitted item to Integer and passes it to
 * logPosition. It does no other work, and a non-Integer throws ClassCastException.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action1;

final class PageSizeAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private PageSizeAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new PageSizeAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.logPosition( (Integer) o );
    }
}

/*
 * Action1 bound to one presenter that casts each emitted item to Integer and calls
 * loadUsersAtPosition with it. Each emitted index triggers that presenter call once.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Action1;

final class PageIndexAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private PageIndexAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new PageIndexAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.loadUsersAtPosition( (Integer) o );
    }
}

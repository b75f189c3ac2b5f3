/*
 * Action1 bound to one presenter that casts each emitted item to a raw List and passes it to
 * addRetrievedUsers.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.List;

import rx.functions.Action1;

final class ListAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private ListAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new ListAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw List cast checks only the container type, not its elements.
        presenter.addRetrievedUsers( (List) o );
    }
}

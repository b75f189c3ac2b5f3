/*
 * Error callback for a page load started by loadUsers: it casts each item to Throwable and hands
 * it to showUsersError, which hides the loader and prints the trace.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class UsersErrorAction implements Action1 {

    private final MatchResultsPresenter2 presenter;

    private UsersErrorAction(MatchResultsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter2 presenter) {
        return new UsersErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.showUsersError((Throwable) o);
    }
}

/*
 * Success callback for a page load started by loadUsers: it casts each item to a List and passes
 * it to onEventHistoryLoaded, which shows the list through showOnlineUsers with a false flag.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import java.util.List;

import rx.functions.Action1;

final class UsersLoadedAction implements Action1 {

    private final MatchResultsPresenter2 presenter;

    private UsersLoadedAction(MatchResultsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter2 presenter) {
        return new UsersLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onEventHistoryLoaded((List) o);
    }
}

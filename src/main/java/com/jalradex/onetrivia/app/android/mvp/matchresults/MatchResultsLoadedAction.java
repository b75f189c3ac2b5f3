/*
 * Success callback used by subscribeViewState on a first run, when deviceRotated is false; it
 * casts each item to MatchResultsWithOnlineUsers and passes it to handleMatchResults on the bound
 * presenter.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithOnlineUsers;

import rx.functions.Action1;

final class MatchResultsLoadedAction implements Action1 {

    private final MatchResultsPresenter2 presenter;

    private MatchResultsLoadedAction(MatchResultsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter2 presenter) {
        return new MatchResultsLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleMatchResults((MatchResultsWithOnlineUsers) o);
    }
}

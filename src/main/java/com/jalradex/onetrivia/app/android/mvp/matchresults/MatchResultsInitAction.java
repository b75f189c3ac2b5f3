/*
 * Success callback used by subscribeViewState when deviceRotated is set: it casts each item to
 * MatchResultsWithOnlineUsers and passes it to handleMatchResults on the presenter bound at
 * creation.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithOnlineUsers;

import rx.functions.Action1;

final class MatchResultsInitAction implements Action1 {

    private final MatchResultsPresenter2 presenter;

    private MatchResultsInitAction(MatchResultsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter2 presenter) {
        return new MatchResultsInitAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleMatchResults((MatchResultsWithOnlineUsers) o);
    }
}

/*
 * Error callback of the scoreboard chain in onMatchResultReady: it casts each item to Throwable
 * and passes it to showScoreboardError, which logs the message and prints the trace.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import rx.functions.Action1;

final class ScoreboardErrorAction implements Action1 {

    private final MatchResultsPresenter2 presenter;

    private ScoreboardErrorAction(MatchResultsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter2 presenter) {
        return new ScoreboardErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.showScoreboardError((Throwable) o);
    }
}

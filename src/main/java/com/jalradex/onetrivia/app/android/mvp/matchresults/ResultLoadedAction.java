package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithMessages;

import rx.functions.Action1;

/**
 * Forwards the combined model to handleMatchResults on the presenter bound at creation; other
 * types fail the cast.
 */
final class ResultLoadedAction implements Action1 {

    private final MatchResultsPresenter presenter;

    private ResultLoadedAction(MatchResultsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MatchResultsPresenter presenter) {
        return new ResultLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleMatchResults((MatchResultsWithMessages) o);
    }
}

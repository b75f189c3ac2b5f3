package com.jalradex.onetrivia.app.android.mvp.matchresults;

import java.util.Set;

import rx.functions.Func1;

/**
 * Forwards a Set of summaries to onPlayersLoaded and returns whatever that method
 * returns.
 */
final class PlayerSummariesFunc implements Func1 {

    private final MatchResultsPresenter presenter;

    private PlayerSummariesFunc(MatchResultsPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(MatchResultsPresenter presenter) {
        return new PlayerSummariesFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.onPlayersLoaded((Set) o);
    }
}

/*
 * Predicate for the filter step in MatchResultsPresenter2.onMatchResultReady: each item is cast to
 * PlayerMatchSummary and judged by isCurrentUser, whose Boolean result decides whether that
 * summary passes.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;

import rx.functions.Func1;

final class IsCurrentUserFunc implements Func1 {

    private final MatchResultsPresenter2 presenter;

    private IsCurrentUserFunc(MatchResultsPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(MatchResultsPresenter2 presenter) {
        return new IsCurrentUserFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.isCurrentUser((PlayerMatchSummary) o);
    }
}

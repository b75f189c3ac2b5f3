package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;

import rx.functions.Func1;

/**
 * Returns the static isOpponentSummary result for the index fixed at creation and each
 * summary.
 */
final class SummaryMapFunc implements Func1 {

    private final int index;

    private SummaryMapFunc(int index) {
        this.index = index;
    }

    public static Func1 create(int index) {
        return new SummaryMapFunc(index);
    }

    @Override
    public Object call(Object o) {
        return MatchResultsPresenter.isOpponentSummary(index, (PlayerMatchSummary) o);
    }
}

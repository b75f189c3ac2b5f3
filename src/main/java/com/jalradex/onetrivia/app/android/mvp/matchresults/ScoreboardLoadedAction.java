package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;

import rx.functions.Action1;

/**
 * Success callback of the scoreboard chain in onMatchResultReady. It keeps the MatchResult that
 * was captured when the chain was built. For the current user's PlayerMatchSummary emitted by
 * first(), it calls onPlayerSummaryLoaded with both, so the summary is shown against that result's
 * question count.
 */
final class ScoreboardLoadedAction implements Action1 {

    private final MatchResult result;
    private final MatchResultsPresenter2 presenter;

    private ScoreboardLoadedAction(MatchResultsPresenter2 presenter, MatchResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    public static Action1 create(MatchResultsPresenter2 presenter, MatchResult result) {
        return new ScoreboardLoadedAction(presenter, result);
    }

    @Override
    public void call(Object o) {
        presenter.onPlayerSummaryLoaded(result, (PlayerMatchSummary) o);
    }
}

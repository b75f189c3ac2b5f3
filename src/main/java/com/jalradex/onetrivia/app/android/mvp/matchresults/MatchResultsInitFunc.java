/*
 * Zip combiner for MatchResultsPresenter2.createViewStateObservable: it packs one match result,
 * one leaderboard response and one users list into a MatchResultsWithOnlineUsers. The sources must
 * be zipped in exactly that order, because each argument is cast to a fixed type and a mismatch
 * fails the cast.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithOnlineUsers;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;

import java.util.List;

import rx.functions.Func3;

final class MatchResultsInitFunc implements Func3 {

    private static final MatchResultsInitFunc INSTANCE = new MatchResultsInitFunc();

    private MatchResultsInitFunc() {
    }

    public static Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o2, Object o3) {
        return new MatchResultsWithOnlineUsers(
                (MatchResultModel) o,
                (LeaderBoardUserResponse) o2,
                (List) o3);
    }
}

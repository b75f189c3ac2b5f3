/*
 * Holds one match result together with the user's leaderboard entry so both can travel as a single
 * value; subclasses add predefined messages or online users on top of this pair.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.model;

import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;

public class MatchResultsData {

    private MatchResultModel matchResult;

    private LeaderBoardUserResponse leaderBoardResponse;

    /**
     * Leaves both fields null, so the getters return null and toString prints "null, null".
     */
    public MatchResultsData() {}

    public MatchResultsData(MatchResultModel matchResult,
                            LeaderBoardUserResponse leaderBoardResponse) {
        this.matchResult = matchResult;
        this.leaderBoardResponse = leaderBoardResponse;
    }

    public MatchResultModel getMatchResult() {
        return matchResult;
    }

    public LeaderBoardUserResponse getLeaderBoardResponse() {
        return leaderBoardResponse;
    }

    @Override
    public String toString() {
        return matchResult + ", " + leaderBoardResponse;
    }
}

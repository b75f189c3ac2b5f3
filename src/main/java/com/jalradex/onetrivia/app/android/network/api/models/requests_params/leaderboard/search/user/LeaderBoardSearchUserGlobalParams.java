/*
 * Global leaderboard user-search request that adds nothing of its own and hands pattern, start and
 * limit straight to the base parameters.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user;

public class LeaderBoardSearchUserGlobalParams extends LeaderBoardSearchUserBaseParams {


    public LeaderBoardSearchUserGlobalParams(String pattern, int start, int limit) {
        super(pattern, start, limit);
    }
}

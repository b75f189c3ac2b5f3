/*
 * Fetches the weekly global leaderboard by reusing LeaderBoardGlobalRequest for everything except
 * the endpoint. OffsetParams and parsing are inherited, and buildUrl swaps in
 * Api.globalWeekLeaderboardUrl.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.week;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.LeaderBoardGlobalRequest;

public class LeaderBoardGlobalWeekRequest extends LeaderBoardGlobalRequest {

    public LeaderBoardGlobalWeekRequest(OffsetParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    /**
     * parseSuccess is not overridden, so any change to the parent's parsing also changes how
     * weekly responses are read.
     */
    @Override
    protected String buildUrl() {
        return Api.globalWeekLeaderboardUrl();
    }
}

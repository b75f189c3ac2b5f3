/*
 * Same shape as LeaderBoardGlobalMyRequest, but for the weekly board. Params are null, parsing
 * yields a LeaderBoardMyResponse, and only the endpoint from Api.globalMyWeekLeaderboardUrl
 * differs.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.my;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardGlobalWeekMyRequest extends BasePostRequest<String, LeaderBoardMyResponse> {

    public LeaderBoardGlobalWeekMyRequest(Callback<LeaderBoardMyResponse> callback) {
        super(null, callback);
    }

    @Override
    protected LeaderBoardMyResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardMyResponse.class);
    }

    @Override
    protected String buildUrl() {
        // This URL is the single difference from LeaderBoardGlobalMyRequest; both parse the same
        // LeaderBoardMyResponse model.
        return Api.globalMyWeekLeaderboardUrl();
    }
}

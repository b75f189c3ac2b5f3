/*
 * Runs a user search across the global board. LeaderBoardSearchUserGlobalParams go to the base
 * request, the endpoint is the shared Api.searchUserUrl, and the reply is parsed into a
 * LeaderBoardResponse like every other leaderboard list request.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.search.user;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user.LeaderBoardSearchUserGlobalParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ObtainSoughtUsersGlobalRequest extends BasePostRequest<LeaderBoardSearchUserGlobalParams, LeaderBoardResponse> {
    public ObtainSoughtUsersGlobalRequest(LeaderBoardSearchUserGlobalParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        // This endpoint is shared with both scoped searches, so changing searchUserUrl moves all
        // three search requests together.
        return Api.searchUserUrl();
    }
}

/*
 * Looks up a global leaderboard entry for the user described by UserParams. The caller's params go
 * to the base request, the endpoint comes from Api.globalUserLeaderboardUrl, and the reply is
 * parsed into the same LeaderBoardMyResponse model the "my" requests use.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.user;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardGlobalUserRequest extends BasePostRequest<UserParams, LeaderBoardMyResponse> {

    public LeaderBoardGlobalUserRequest(UserParams params, Callback<LeaderBoardMyResponse> callback) {
        super(params, callback);
    }

    @Override
    protected LeaderBoardMyResponse parseSuccess(String response) {
        // LeaderBoardMyResponse is shared with both "my" requests, so a field change to that model
        // affects all three parsers at once.
        return gson.fromJson(response, LeaderBoardMyResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.globalUserLeaderboardUrl();
    }
}

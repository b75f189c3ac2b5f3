/*
 * Requests the global "my" leaderboard entry. No parameter object is built, the endpoint comes
 * from Api.globalMyLeaderboardUrl, and the inherited gson maps the response text into a
 * LeaderBoardMyResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.my;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardGlobalMyRequest extends BasePostRequest<String, LeaderBoardMyResponse> {

    public LeaderBoardGlobalMyRequest(Callback<LeaderBoardMyResponse> callback) {
        // The params slot is typed String but always receives null here, so callers supply only
        // the callback.
        super(null, callback);
    }

    @Override
    protected LeaderBoardMyResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardMyResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.globalMyLeaderboardUrl();
    }
}

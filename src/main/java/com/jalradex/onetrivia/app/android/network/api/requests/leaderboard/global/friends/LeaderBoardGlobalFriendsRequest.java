/*
 * Fetches the global friends leaderboard. It reuses LeaderBoardGlobalRequest with OffsetParams and
 * sends it to the friends endpoint through buildUrl. It also replaces the parent's parsing so that
 * the raw response is logged before it is mapped into the LeaderBoardResponse model the callback
 * is typed for.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.friends;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.LeaderBoardGlobalRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class LeaderBoardGlobalFriendsRequest extends LeaderBoardGlobalRequest {

    public LeaderBoardGlobalFriendsRequest(OffsetParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String response) {
        // Logging comes before gson parses, so the raw body reaches the log even when mapping it
        // then fails. The week variant keeps the parent's parsing and has no such log line.
        Logger.debug(LeaderBoardGlobalFriendsRequest.class, "LeaderBoardResponse json: " + response);
        return gson.fromJson(response, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.globalFriendsLeaderboardUrl();
    }
}

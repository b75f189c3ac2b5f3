/*
 * Requests the global friends leaderboard via POST with ObtainFriendsGlobalParams and parses the
 * reply into LeaderBoardResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.friends.leaderboard;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard.ObtainFriendsGlobalParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ObtainFriendsGlobalRequest extends BasePostRequest<ObtainFriendsGlobalParams, LeaderBoardResponse> {

    /**
     * The params and callback pass to the base class unchanged, and nothing is validated here.
     */
    public ObtainFriendsGlobalRequest(ObtainFriendsGlobalParams requestParams, Callback<LeaderBoardResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String responseText) {
        // The parse is identical to the other two leaderboard requests, so a change to
        // LeaderBoardResponse affects all three at once.
        return gson.fromJson(responseText, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.friendsLeaderboardUrl();
    }
}

/*
 * Requests the friends leaderboard for one category via POST; the reply is a LeaderBoardResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.friends.leaderboard;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard.ObtainFriendsByCategoryParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

/**
 * This class, the subcategory request and the global request all post to the same
 * friendsLeaderboardUrl and parse the same response type. They differ only in the params class
 * given to the base.
 */
public class ObtainFriendsByCategoryRequest extends BasePostRequest<ObtainFriendsByCategoryParams, LeaderBoardResponse> {

    public ObtainFriendsByCategoryRequest(ObtainFriendsByCategoryParams requestParams, Callback<LeaderBoardResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String responseText) {
        return gson.fromJson(responseText, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.friendsLeaderboardUrl();
    }
}

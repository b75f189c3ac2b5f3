/*
 * Sends LeaderboardGlobalGmailFriendsParams to the endpoint from Api.globalUserEmailsUrl and maps
 * the reply into the ordinary LeaderBoardResponse. The result therefore fits the same model as the
 * global, week, search and subcategory leaderboard requests.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.users;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.users.emails.LeaderboardGlobalGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderboardGlobalGmailFriendsRequest extends BasePostRequest<LeaderboardGlobalGmailFriendsParams, LeaderBoardResponse> {

    public LeaderboardGlobalGmailFriendsRequest(LeaderboardGlobalGmailFriendsParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        // The endpoint comes from globalUserEmailsUrl, not from globalFriendsLeaderboardUrl, even
        // though both requests yield a LeaderBoardResponse.
        return Api.globalUserEmailsUrl();
    }
}

/*
 * Posts UserSearchGmailFriendsParams to the leaderboard email-search endpoint and reads the reply
 * as a LeaderBoardResponse. The friend search thus shares its response type with the leaderboards,
 * and the base POST request handles sending and delivering the result to the callback.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.users.leaderboard.emails;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.emails.UserSearchGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class UserSearchGmailFriendsRequest extends BasePostRequest<UserSearchGmailFriendsParams, LeaderBoardResponse> {

    public UserSearchGmailFriendsRequest(UserSearchGmailFriendsParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String responseString) {
        // A reply that does not fit LeaderBoardResponse leaves unmatched fields at their defaults
        // instead of failing.
        return gson.fromJson(responseString, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.usersLeaderboardEmailsUrl();
    }

}

/*
 * Posts LeaderboardCategoryGmailFriendsParams to Api.categoryUsersEmailsUrl and parses the reply
 * into LeaderBoardResponse. That is the same list type the global and category leaderboard
 * requests return.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.users;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.users.emails.LeaderboardCategoryGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderboardCategoryGmailFriendsRequest extends BasePostRequest<LeaderboardCategoryGmailFriendsParams, LeaderBoardResponse> {

    public LeaderboardCategoryGmailFriendsRequest(LeaderboardCategoryGmailFriendsParams body, Callback<LeaderBoardResponse> callback) {
        super(body, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String body) {
        // The parsing is the same as in LeaderBoardCategoryRequest, but this class extends
        // BasePostRequest directly, so changes to that class's parsing do not reach it.
        return gson.fromJson(body, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.categoryUsersEmailsUrl();
    }

}

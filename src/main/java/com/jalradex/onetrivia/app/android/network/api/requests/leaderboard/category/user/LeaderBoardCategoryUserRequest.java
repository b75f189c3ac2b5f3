/*
 * Posts LeaderBoardCategoryUserParams to Api.categoryUserLeaderboardUrl. The reply is parsed into
 * LeaderBoardMyResponse, the same model the current user's own category requests use, so one type
 * serves both.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.user;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.user.LeaderBoardCategoryUserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardCategoryUserRequest extends BasePostRequest<LeaderBoardCategoryUserParams, LeaderBoardMyResponse> {

    public LeaderBoardCategoryUserRequest(LeaderBoardCategoryUserParams body, Callback<LeaderBoardMyResponse> callback) {
        super(body, callback);
    }

    @Override
    protected LeaderBoardMyResponse parseSuccess(String body) {
        // Because LeaderBoardMyResponse is shared, changing its fields changes what this request
        // and the own-entry requests can read.
        return gson.fromJson(body, LeaderBoardMyResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.categoryUserLeaderboardUrl();
    }

}

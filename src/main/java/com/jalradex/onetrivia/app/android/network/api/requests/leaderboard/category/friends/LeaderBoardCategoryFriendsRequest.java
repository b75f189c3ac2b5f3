/*
 * Reuses the category leaderboard request whole. It takes the same CategoryOffsetParams body and
 * inherits the LeaderBoardResponse parsing, but posts to Api.categoryFriendsLeaderboardUrl
 * instead.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.friends;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.LeaderBoardCategoryRequest;

public class LeaderBoardCategoryFriendsRequest extends LeaderBoardCategoryRequest {

    public LeaderBoardCategoryFriendsRequest(CategoryOffsetParams body, Callback<LeaderBoardResponse> callback) {
        super(body, callback);
    }

    /**
     * The address is the only difference from the parent, so both requests must share one body
     * type and one reply format.
     */
    @Override
    protected String buildUrl() {
        return Api.categoryFriendsLeaderboardUrl();
    }

}

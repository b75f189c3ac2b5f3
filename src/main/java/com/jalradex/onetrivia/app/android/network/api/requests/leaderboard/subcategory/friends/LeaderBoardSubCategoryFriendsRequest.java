/*
 * Fetches the friends subcategory leaderboard. It inherits the constructor params and parsing from
 * LeaderBoardSubCategoryRequest and replaces only the endpoint, using
 * Api.subCategoryFriendsLeaderboardUrl.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.friends;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.LeaderBoardSubCategoryRequest;

public class LeaderBoardSubCategoryFriendsRequest extends LeaderBoardSubCategoryRequest {

    public LeaderBoardSubCategoryFriendsRequest(SubCategoryOffsetParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    /**
     * Only this method is overridden, so the params and response model stay identical to the
     * parent's.
     */
    @Override
    protected String buildUrl() {
        return Api.subCategoryFriendsLeaderboardUrl();
    }
}

/*
 * Fetches a subcategory leaderboard. SubCategoryOffsetParams pass through to the base request,
 * Api.subCategoryLeaderboardUrl gives the endpoint, and the reply is mapped into a
 * LeaderBoardResponse. LeaderBoardSubCategoryFriendsRequest extends this class and keeps its
 * parsing.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardSubCategoryRequest extends BasePostRequest<SubCategoryOffsetParams, LeaderBoardResponse> {

    public LeaderBoardSubCategoryRequest(SubCategoryOffsetParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String response) {
        // LeaderBoardSubCategoryFriendsRequest also uses this parser, because it overrides only
        // buildUrl, so changing the model here changes both boards.
        return gson.fromJson(response, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.subCategoryLeaderboardUrl();
    }
}

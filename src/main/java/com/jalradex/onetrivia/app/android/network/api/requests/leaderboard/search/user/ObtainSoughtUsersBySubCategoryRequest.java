/*
 * Runs a subcategory-scoped user search. LeaderBoardSearchUserBySubCategoryParams are handed to
 * the base request, Api.searchUserUrl supplies the endpoint, and gson maps the reply into a
 * LeaderBoardResponse, exactly as the category and global search requests do.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.search.user;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user.LeaderBoardSearchUserBySubCategoryParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ObtainSoughtUsersBySubCategoryRequest extends BasePostRequest<LeaderBoardSearchUserBySubCategoryParams, LeaderBoardResponse> {
    public ObtainSoughtUsersBySubCategoryRequest(LeaderBoardSearchUserBySubCategoryParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        // This URL is the same one used by the category and global searches; the subcategory scope
        // is carried only by the params type passed to the constructor.
        return Api.searchUserUrl();
    }
}

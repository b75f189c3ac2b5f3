/*
 * Runs a category-scoped user search. The caller's LeaderBoardSearchUserByCategoryParams go to the
 * base request, the endpoint is Api.searchUserUrl, and the reply becomes a LeaderBoardResponse.
 * The three search requests share one endpoint and one parser; only their params type separates
 * them.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.search.user;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user.LeaderBoardSearchUserByCategoryParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ObtainSoughtUsersByCategoryRequest extends BasePostRequest<LeaderBoardSearchUserByCategoryParams, LeaderBoardResponse> {
    public ObtainSoughtUsersByCategoryRequest(LeaderBoardSearchUserByCategoryParams params, Callback<LeaderBoardResponse> callback) {
        super(params, callback);
    }

    @Override
    protected LeaderBoardResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        // The global and subcategory search requests return this same URL, so the scope of a
        // search reaches the server only through the params object, not the path.
        return Api.searchUserUrl();
    }
}

/*
 * Posts LeaderBoardSubcategoryUserParams to Api.subCategoryUserLeaderboardUrl and parses the reply
 * as LeaderBoardMyResponse. That is the same response type the my-leaderboard requests use, so one
 * Callback type can serve all of them. BasePostRequest does the sending; this class fills in the
 * URL and the JSON mapping.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.user;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.user.LeaderBoardSubcategoryUserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardSubcategoryUserRequest extends BasePostRequest<LeaderBoardSubcategoryUserParams, LeaderBoardMyResponse> {

    public LeaderBoardSubcategoryUserRequest(LeaderBoardSubcategoryUserParams requestObject,
                                             Callback<LeaderBoardMyResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * The parameter type differs from the my-variants, but the reply is read into the same class.
     * JSON members with no matching field are ignored, and missing ones stay at their Gson
     * defaults instead of failing.
     */
    @Override
    protected LeaderBoardMyResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardMyResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.subCategoryUserLeaderboardUrl();
    }
}

/*
 * Posts LeaderBoardMyParams to Api.subCategoryMyWeekLeaderboardUrl and parses the reply into
 * LeaderBoardMyResponse. Its parameter type, response type and parsing match
 * LeaderBoardSubCategoryMyRequest, so a caller picks between the two boards only by the class it
 * builds.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.my;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardSubCategoryWeekMyRequest extends BasePostRequest<LeaderBoardMyParams, LeaderBoardMyResponse> {

    public LeaderBoardSubCategoryWeekMyRequest(LeaderBoardMyParams requestObject,
                                               Callback<LeaderBoardMyResponse> callback) {
        super(requestObject, callback);
    }

    @Override
    protected LeaderBoardMyResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardMyResponse.class);
    }

    /**
     * Returning a different Api address is the one thing that separates this request from its
     * sibling without Week in its name.
     */
    @Override
    protected String buildUrl() {
        return Api.subCategoryMyWeekLeaderboardUrl();
    }
}

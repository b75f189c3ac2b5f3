/*
 * Reuses LeaderBoardSubCategoryRequest wholesale: it takes SubCategoryOffsetParams, delivers
 * LeaderBoardResponse, and changes only the address to Api.subCategoryWeekLeaderboardUrl. Parsing
 * and request building come from the parent.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.week;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.LeaderBoardSubCategoryRequest;

public class LeaderBoardSubCategoryWeekRequest extends LeaderBoardSubCategoryRequest {

    public LeaderBoardSubCategoryWeekRequest(SubCategoryOffsetParams requestObject,
                                             Callback<LeaderBoardResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Overriding buildUrl alone is enough here, because how the reply is parsed stays exactly as
     * the parent defines it.
     */
    @Override
    protected String buildUrl() {
        return Api.subCategoryWeekLeaderboardUrl();
    }
}

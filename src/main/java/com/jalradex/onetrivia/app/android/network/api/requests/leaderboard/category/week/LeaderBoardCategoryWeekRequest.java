/*
 * Fetches the weekly category leaderboard by reusing LeaderBoardCategoryRequest. It keeps the same
 * CategoryOffsetParams body and the inherited LeaderBoardResponse parsing, and swaps only the
 * address for Api.categoryWeekLeaderboardUrl.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.week;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.LeaderBoardCategoryRequest;

public class LeaderBoardCategoryWeekRequest extends LeaderBoardCategoryRequest {

    public LeaderBoardCategoryWeekRequest(CategoryOffsetParams body, Callback<LeaderBoardResponse> callback) {
        super(body, callback);
    }

    /**
     * Parsing is inherited, so a weekly reply must have the same JSON shape as the overall
     * category reply to map correctly.
     */
    @Override
    protected String buildUrl() {
        return Api.categoryWeekLeaderboardUrl();
    }

}

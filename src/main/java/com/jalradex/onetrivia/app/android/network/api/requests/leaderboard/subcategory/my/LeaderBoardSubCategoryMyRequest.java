/*
 * Posts a LeaderBoardMyParams object to the address from Api.subCategoryMyLeaderboardUrl and turns
 * the reply text into a LeaderBoardMyResponse. The sending lives in BasePostRequest; this class
 * supplies only the URL and the parsing hook.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.my;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardSubCategoryMyRequest extends BasePostRequest<LeaderBoardMyParams, LeaderBoardMyResponse> {

    public LeaderBoardSubCategoryMyRequest(LeaderBoardMyParams requestObject,
                                           Callback<LeaderBoardMyResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Gson maps the JSON onto LeaderBoardMyResponse by field name. An empty body yields null, and
     * malformed JSON throws JsonSyntaxException.
     */
    @Override
    protected LeaderBoardMyResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardMyResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.subCategoryMyLeaderboardUrl();
    }
}

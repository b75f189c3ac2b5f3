/*
 * Posts LeaderBoardMyParams to the current user's category leaderboard endpoint and parses the
 * reply into LeaderBoardMyResponse. Its weekly sibling does not implement SingleThreadedRequest,
 * but this class does, so any handling keyed on that interface applies here and not to the week
 * request.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardCategoryMyRequest extends BasePostRequest<LeaderBoardMyParams, LeaderBoardMyResponse> implements SingleThreadedRequest {

    public LeaderBoardCategoryMyRequest(LeaderBoardMyParams body, Callback<LeaderBoardMyResponse> callback) {
        super(body, callback);
    }

    @Override
    protected LeaderBoardMyResponse parseSuccess(String body) {
        return gson.fromJson(body, LeaderBoardMyResponse.class);
    }

    @Override
    protected String buildUrl() {
        // Apart from the marker interface, this address is all that sets the class apart from
        // LeaderBoardCategoryWeekMyRequest.
        return Api.categoryMyLeaderboardUrl();
    }

}

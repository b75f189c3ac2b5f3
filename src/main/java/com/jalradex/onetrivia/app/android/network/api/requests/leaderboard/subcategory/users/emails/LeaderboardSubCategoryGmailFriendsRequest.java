/*
 * Posts LeaderboardSubCategoryGmailFriendsParams to Api.subCategoryUsersEmailsUrl and reads the
 * reply as LeaderBoardResponse, not LeaderBoardMyResponse. That is the same type
 * LeaderBoardSubCategoryWeekRequest delivers. The base class handles transport, while this
 * subclass supplies the URL and the parsing.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.users.emails;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.users.emails.LeaderboardSubCategoryGmailFriendsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderboardSubCategoryGmailFriendsRequest extends BasePostRequest<LeaderboardSubCategoryGmailFriendsParams, LeaderBoardResponse> {

    public LeaderboardSubCategoryGmailFriendsRequest(LeaderboardSubCategoryGmailFriendsParams requestObject,
                                                     Callback<LeaderBoardResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Parsing goes through the inherited gson field, so whatever configuration that instance
     * carries applies to this response.
     */
    @Override
    protected LeaderBoardResponse parseSuccess(String response) {
        return gson.fromJson(response, LeaderBoardResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.subCategoryUsersEmailsUrl();
    }
}

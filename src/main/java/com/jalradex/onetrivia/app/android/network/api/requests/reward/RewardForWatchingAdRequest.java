/*
 * Posts a caller-given string to the ad-view reward endpoint and maps the reply into a
 * RewardForWatchingAdResponse. GetRewardForWatchingAdRequest sends a GET to the same URL, with no
 * body.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.reward;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.reward.RewardForWatchingAdResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class RewardForWatchingAdRequest extends BasePostRequest<String, RewardForWatchingAdResponse> {


    /**
     * The string is handed to the base class as the request params, unchanged.
     */
    public RewardForWatchingAdRequest(String params, Callback<RewardForWatchingAdResponse> callback) {
        super(params, callback);
    }

    @Override
    protected RewardForWatchingAdResponse parseSuccess(String response) {
        // Malformed JSON makes Gson throw JsonSyntaxException, and an empty reply gives null
        // instead of a response object.
        return gson.fromJson(response, RewardForWatchingAdResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.adViewRewardUrl();
    }
}

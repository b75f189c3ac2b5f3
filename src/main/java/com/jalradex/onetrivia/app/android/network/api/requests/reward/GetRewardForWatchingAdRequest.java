/*
 * Sends a GET with no parameters to the ad-view reward endpoint and maps the reply into a
 * RewardForWatchingAdResponse. RewardForWatchingAdRequest uses the same URL as a POST with a
 * string body.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.reward;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.reward.RewardForWatchingAdResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetRewardForWatchingAdRequest extends BaseGetRequest<RewardForWatchingAdResponse> {

    /**
     * The request takes only a callback, so the URL returned by buildUrl is the whole request.
     */
    public GetRewardForWatchingAdRequest(Callback<RewardForWatchingAdResponse> callback) {
        super(callback);
    }

    @Override
    protected RewardForWatchingAdResponse parseSuccess(String response) {
        return gson.fromJson(response, RewardForWatchingAdResponse.class);
    }

    @Override
    protected String buildUrl() {
        // This is the same URL the POST variant uses; the two differ only in method and body.
        return Api.adViewRewardUrl();
    }
}

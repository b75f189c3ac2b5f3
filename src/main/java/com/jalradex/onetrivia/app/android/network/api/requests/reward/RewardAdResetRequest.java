/*
 * Posts a single string, an ad id, to the ad reset endpoint and reads the reply as a bare
 * BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.reward;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class RewardAdResetRequest extends BasePostRequest<String, BaseResponse> {

    /**
     * The ad id string itself becomes the request params passed to the base class.
     */
    public RewardAdResetRequest(String adId, Callback<BaseResponse> callback) {
        super(adId, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // The reply is parsed only into the common BaseResponse fields.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.adResetRewardUrl();
    }
}

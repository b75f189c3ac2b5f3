/*
 * Posts a feedback string to the feedback reward endpoint and reads the reply as a bare
 * BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.reward;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class RewardSendFeetbackRequest extends BasePostRequest<String, BaseResponse> {


    /**
     * The feedback text itself is the params object given to the base POST request, unchanged.
     */
    public RewardSendFeetbackRequest(String feedback, Callback<BaseResponse> callback) {
        super(feedback, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // Gson drops any reply fields that BaseResponse does not declare.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.feedbackRewardUrl();
    }
}

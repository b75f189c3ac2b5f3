/*
 * Sends a POST that rejects a challenge described by ChallengeRejectParams, and expects back only
 * the generic BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeRejectParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ChallengeRejectRequest extends BasePostRequest<ChallengeRejectParams, BaseResponse> {
    /**
     * The params and callback are handed to the base class unchanged.
     */
    public ChallengeRejectRequest(ChallengeRejectParams requestParams, Callback<BaseResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String responseText) {
        // The reply is read as a plain BaseResponse, so Gson ignores any JSON fields that
        // BaseResponse does not declare.
        return gson.fromJson(responseText, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.rejectChallengeUrl();
    }
}

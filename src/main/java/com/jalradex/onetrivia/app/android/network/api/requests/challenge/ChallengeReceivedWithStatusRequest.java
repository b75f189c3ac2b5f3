/*
 * Requests received challenges filtered by a status. The status params and callback pass straight
 * to the base POST request, and this subclass only names the endpoint and says how to parse the
 * reply.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeReceivedWithStatusParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeReceivedWithStatusResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ChallengeReceivedWithStatusRequest extends BasePostRequest<ChallengeReceivedWithStatusParams, ChallengeReceivedWithStatusResponse> {
    public ChallengeReceivedWithStatusRequest(ChallengeReceivedWithStatusParams requestParams, Callback<ChallengeReceivedWithStatusResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected String buildUrl() {
        return Api.receivedChallengesByStatusUrl();
    }

    @Override
    protected ChallengeReceivedWithStatusResponse parseSuccess(String responseText) {
        // Gson parses the whole reply text into ChallengeReceivedWithStatusResponse; text that is
        // not valid JSON makes Gson throw rather than return a partial object.
        return gson.fromJson(responseText, ChallengeReceivedWithStatusResponse.class);
    }
}

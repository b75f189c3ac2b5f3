/*
 * Fetches the count of sent challenges with a GET request that carries no params, only a callback.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeSentCountResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class ChallengeGetSetCountRequest extends BaseGetRequest {

    public ChallengeGetSetCountRequest(Callback<ChallengeSentCountResponse> callback) {
        super(callback);
    }

    @Override
    protected Object parseSuccess(String responseText) {
        return gson.fromJson(responseText, ChallengeSentCountResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.sentChallengeCountUrl();
    }
}

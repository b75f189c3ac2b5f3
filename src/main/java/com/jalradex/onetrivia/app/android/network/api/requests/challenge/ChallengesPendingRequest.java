/*
 * Fetches pending challenges via POST using ChallengePendingParams. Its response type,
 * ChallengePendingResponse, is shared with the find-by-match request, so both results can be
 * handled alike.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengePendingParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengePendingResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ChallengesPendingRequest extends BasePostRequest<ChallengePendingParams, ChallengePendingResponse> {
    public ChallengesPendingRequest(ChallengePendingParams requestParams, Callback<ChallengePendingResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected ChallengePendingResponse parseSuccess(String responseText) {
        // Parsing is a single Gson call with no extra checks, so a null or empty reply gives null
        // rather than an exception.
        return gson.fromJson(responseText, ChallengePendingResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.findPendingChallengesUrl();
    }
}

/*
 * Builds the POST request that looks up challenges for a given match. MatchParams describe the
 * match, and the reply is read as a ChallengePendingResponse, which is the same response type the
 * pending-challenges request uses.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengePendingResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ChallengeFindByMatchRequest extends BasePostRequest<MatchParams, ChallengePendingResponse> {

    public ChallengeFindByMatchRequest(MatchParams requestParams, Callback<ChallengePendingResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected ChallengePendingResponse parseSuccess(String responseText) {
        // Because both requests use this response type, their callers handle one result shape;
        // Gson leaves any field missing from the JSON at its default.
        return gson.fromJson(responseText, ChallengePendingResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.findChallengesByMatchUrl();
    }
}

/*
 * Creates a challenge via POST from ChallengeCreateParams. The reply is parsed as a MatchResponse,
 * so creating a challenge and accepting one both hand the caller a match.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeCreateParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ChallengesCreateRequest extends BasePostRequest<ChallengeCreateParams, MatchResponse> {

    public ChallengesCreateRequest(ChallengeCreateParams requestParams, Callback<MatchResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected MatchResponse parseSuccess(String responseText) {
        // Logging comes first, so the raw text is visible at debug level even if the parse below
        // fails.
        Logger.debug(ChallengesCreateRequest.class, responseText);
        return gson.fromJson(responseText, MatchResponse.class);
    }

    @Override
    protected String buildUrl() {
        // As in the other requests shown, the address comes from Api.
        return Api.createChallengeUrl();
    }

}

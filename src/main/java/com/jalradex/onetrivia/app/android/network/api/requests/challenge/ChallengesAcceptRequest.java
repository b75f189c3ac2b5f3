/*
 * Accepts a challenge via POST and receives the resulting match as a MatchResponse, the same type
 * the create request returns.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeAcceptParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ChallengesAcceptRequest extends BasePostRequest<ChallengeAcceptParams, MatchResponse> {

    public ChallengesAcceptRequest(ChallengeAcceptParams requestParams, Callback<MatchResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected MatchResponse parseSuccess(String responseText) {
        // The raw reply is logged before parsing, so it is recorded even when Gson then throws on
        // malformed JSON. This request uses Logger.log, while the create request uses
        // Logger.debug.
        Logger.log(ChallengesAcceptRequest.class, responseText);
        return gson.fromJson(responseText, MatchResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.acceptChallengeUrl();
    }
}

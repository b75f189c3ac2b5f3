/*
 * Loads recent challenges with a POST whose params are a ChallengesOffsetParams, and parses the
 * reply as ChallengeMyRecentlyResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengesOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeMyRecentlyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ChallengesMyRecentlyRequest extends BasePostRequest<ChallengesOffsetParams, ChallengeMyRecentlyResponse> {
    /**
     * The offset params are not inspected here; the base class receives them unchanged together
     * with the callback.
     */
    public ChallengesMyRecentlyRequest(ChallengesOffsetParams requestParams, Callback<ChallengeMyRecentlyResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected ChallengeMyRecentlyResponse parseSuccess(String responseText) {
        // Gson builds the response object straight from the text, and fields absent from the JSON
        // keep their default values.
        return gson.fromJson(responseText, ChallengeMyRecentlyResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.recentChallengesUrl();
    }
}

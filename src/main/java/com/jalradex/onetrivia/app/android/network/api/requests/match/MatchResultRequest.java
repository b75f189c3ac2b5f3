/*
 * Posts MatchParams to Api.matchResultsUrl and parses the reply into MatchResultResponse, logging
 * the raw JSON first. Unlike most match requests in this package, it does not implement
 * SingleThreadedRequest.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class MatchResultRequest extends BasePostRequest<MatchParams, MatchResultResponse> {

    public MatchResultRequest(MatchParams requestObject,
                              Callback<MatchResultResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * The log entry is tagged with MatchResult.class rather than this class. It is written before
     * parsing, so the raw JSON is kept even when Gson throws.
     */
    @Override
    protected MatchResultResponse parseSuccess(String response) {
        Logger.debug(MatchResult.class, "New result json: " + response);
        return gson.fromJson(response, MatchResultResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.matchResultsUrl();
    }

}

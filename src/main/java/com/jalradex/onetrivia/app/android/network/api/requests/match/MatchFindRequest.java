/*
 * Posts MatchParams to Api.findMatchUrl and parses the reply into MatchResponse. Unlike the start,
 * cancel and fail requests, it returns a type other than BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class MatchFindRequest extends BasePostRequest<MatchParams, MatchResponse> implements SingleThreadedRequest {

    public MatchFindRequest(MatchParams requestObject, Callback<MatchResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Parsing uses a fresh default Gson per call rather than the inherited gson field, so that
     * field's configuration is not applied here.
     */
    @Override
    protected MatchResponse parseSuccess(String response) {
        return new Gson().fromJson(response, MatchResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.findMatchUrl();
    }

}

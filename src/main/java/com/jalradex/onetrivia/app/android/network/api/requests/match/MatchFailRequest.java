/*
 * Posts MatchParams to Api.failMatchUrl and reads the reply as BaseResponse, implementing
 * SingleThreadedRequest like the other match lifecycle requests.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class MatchFailRequest extends BasePostRequest<MatchParams, BaseResponse> implements SingleThreadedRequest {

    public MatchFailRequest(MatchParams requestObject, Callback<BaseResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * A new default Gson is built for each parse instead of using the inherited gson field, so any
     * settings on that field do not reach this response.
     */
    @Override
    protected BaseResponse parseSuccess(String response) {
        return new Gson().fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.failMatchUrl();
    }
}

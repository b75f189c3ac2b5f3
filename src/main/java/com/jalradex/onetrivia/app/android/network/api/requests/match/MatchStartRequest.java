/*
 * Posts MatchParams to Api.startMatchUrl and reads the reply as a BaseResponse. Like the fail and
 * find requests, it implements SingleThreadedRequest and parses with a new Gson.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class MatchStartRequest extends BasePostRequest<MatchParams, BaseResponse> implements SingleThreadedRequest {

    public MatchStartRequest(MatchParams requestObject, Callback<BaseResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * A fresh default Gson per call bypasses the inherited gson field, so any configuration on
     * that field does not affect how BaseResponse is read here.
     */
    @Override
    protected BaseResponse parseSuccess(String response) {
        return new Gson().fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.startMatchUrl();
    }

}

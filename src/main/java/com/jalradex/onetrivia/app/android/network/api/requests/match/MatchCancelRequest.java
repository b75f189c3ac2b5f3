/*
 * Posts MatchParams to Api.cancelMatchUrl and reads the reply as a BaseResponse. The cancel,
 * start, find and fail requests here all take MatchParams, return BaseResponse or MatchResponse,
 * and implement SingleThreadedRequest. They differ in URL, in response class, and in whether the
 * inherited gson or a new Gson parses the reply.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class MatchCancelRequest extends BasePostRequest<MatchParams, BaseResponse> implements SingleThreadedRequest {

    public MatchCancelRequest(MatchParams requestObject, Callback<BaseResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * This one parses with the inherited gson field, whereas the start, find and fail requests
     * each create a new Gson.
     */
    @Override
    protected BaseResponse parseSuccess(String response) {
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.cancelMatchUrl();
    }

}

/*
 * Posts PlaySingleParams to Api.playSingleUrl and parses the reply into CreateSingleMatchResponse.
 * It implements SingleThreadedRequest without adding any member for it. Its response type is
 * shared with PlayFirstGameRequest, which reaches the same type by a GET instead of a POST.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.PlaySingleParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.CreateSingleMatchResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class CreateSingleMatchRequest extends BasePostRequest<PlaySingleParams, CreateSingleMatchResponse> implements SingleThreadedRequest {

    public CreateSingleMatchRequest(PlaySingleParams requestObject,
                                    Callback<CreateSingleMatchResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Parsing uses the inherited gson field, unlike the start, find and fail requests, which build
     * a new Gson each time.
     */
    @Override
    protected CreateSingleMatchResponse parseSuccess(String response) {
        return gson.fromJson(response, CreateSingleMatchResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.playSingleUrl();
    }

}

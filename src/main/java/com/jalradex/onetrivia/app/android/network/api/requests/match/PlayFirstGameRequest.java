/*
 * Sends a GET to Api.firstGamePlayUrl with no request object and parses the reply into
 * CreateSingleMatchResponse. CreateSingleMatchRequest yields the same type, so both can feed the
 * same Callback handling.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.CreateSingleMatchResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class PlayFirstGameRequest extends BaseGetRequest<CreateSingleMatchResponse> {

    public PlayFirstGameRequest(Callback<CreateSingleMatchResponse> callback) {
        super(callback);
    }

    @Override
    protected CreateSingleMatchResponse parseSuccess(String response) {
        return gson.fromJson(response, CreateSingleMatchResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.firstGamePlayUrl();
    }

}

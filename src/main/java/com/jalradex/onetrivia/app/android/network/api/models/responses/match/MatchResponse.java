/*
 * Wraps a Match in the BaseResponse envelope with a getter and setter pair, like
 * CreateSingleMatchResponse but writable.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class MatchResponse extends BaseResponse {

    /**
     * Null until setResponse is called or the field is filled directly.
     */
    private Match response;

    public Match getResponse() {
        Gson gson = new Gson();
        gson.toJson(response);
        return response;
    }

    public void setResponse(Match response) {
        this.response = response;
    }
}

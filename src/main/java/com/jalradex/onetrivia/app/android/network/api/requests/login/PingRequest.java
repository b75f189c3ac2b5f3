/*
 * Posts to Api.pingUrl with no request object and reads the reply as a BaseResponse, logging the
 * raw text first.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.login;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class PingRequest extends BasePostRequest<String, BaseResponse> {

    public PingRequest(Callback<BaseResponse> callback) {
        // LogoutRequest passes an empty string, but the request object handed to the base class
        // here is null.
        super(null, callback);
    }

    /**
     * The raw body is logged before parsing, so it appears in the debug log even when Gson then
     * throws on malformed JSON.
     */
    @Override
    protected BaseResponse parseSuccess(String response) {
        Logger.debug(PingRequest.class, "Ping response: " + response);
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.pingUrl();
    }
}

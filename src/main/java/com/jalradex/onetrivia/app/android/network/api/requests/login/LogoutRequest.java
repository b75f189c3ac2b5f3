/*
 * Posts to Api.logoutUrl and reads the reply as a plain BaseResponse. It takes no caller
 * parameters, and its only input is the callback.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.login;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LogoutRequest extends BasePostRequest<String, BaseResponse> {

    /**
     * The request object is fixed to an empty string, so callers cannot attach any parameters to a
     * logout.
     */
    public LogoutRequest(Callback<BaseResponse> callback) {
        super("", callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.logoutUrl();
    }
}

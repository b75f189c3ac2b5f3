/*
 * Sends a GET to the bare API base address and hands the raw response body to the callback
 * unchanged, so a caller learns only whether the server answered and with what text.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.status;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetServerStatusRequest extends BaseGetRequest<String> {

    public GetServerStatusRequest(Callback<String> callback) {
        super(callback);
    }

    @Override
    protected String parseSuccess(String responseString) {
        return responseString;
    }

    @Override
    protected String buildUrl() {
        return Api.baseBuilder().toString();
    }

}

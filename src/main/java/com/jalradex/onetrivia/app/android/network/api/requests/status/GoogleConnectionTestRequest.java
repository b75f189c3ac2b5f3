/*
 * Checks only whether the address built by Api.googleBuilder() can be reached: the GET's body is
 * passed back as-is, with no parsing, so success or failure is the real result.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.status;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GoogleConnectionTestRequest extends BaseGetRequest<String> {

    public GoogleConnectionTestRequest(Callback<String> callback) {
        super(callback);
    }

    @Override
    protected String parseSuccess(String responseString) {
        return responseString;
    }

    @Override
    protected String buildUrl() {
        return Api.googleBuilder().toString();
    }

}

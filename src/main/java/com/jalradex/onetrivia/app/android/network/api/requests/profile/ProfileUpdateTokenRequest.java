/*
 * Posts a DeviceInfo object to the token-update endpoint and reads the answer as a bare
 * BaseResponse. The DeviceInfo type comes from the login params package, so the same shape is sent
 * here.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.profile;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.DeviceInfo;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ProfileUpdateTokenRequest extends BasePostRequest<DeviceInfo, BaseResponse> {


    /**
     * The caller's DeviceInfo becomes the request params directly; nothing is copied or changed
     * here.
     */
    public ProfileUpdateTokenRequest(DeviceInfo params, Callback<BaseResponse> callback) {
        super(params, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // The reply is parsed only into the common BaseResponse fields.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.updateTokenUrl();
    }
}

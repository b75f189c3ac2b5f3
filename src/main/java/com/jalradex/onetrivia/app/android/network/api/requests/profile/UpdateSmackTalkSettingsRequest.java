/*
 * Posts smack-talk settings, built by the caller as UpdateSmackTalkSettingsParams, to the endpoint
 * Api.settingsUrl returns. Gson reads the answer as a bare BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.profile;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.profile.UpdateSmackTalkSettingsParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class UpdateSmackTalkSettingsRequest extends BasePostRequest<UpdateSmackTalkSettingsParams, BaseResponse> {


    /**
     * The params go to the base class unchanged; this class only fixes the endpoint and the reply
     * type.
     */
    public UpdateSmackTalkSettingsRequest(UpdateSmackTalkSettingsParams params, Callback<BaseResponse> callback) {
        super(params, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        // The URL comes from a general settings accessor, so anything else that uses
        // Api.settingsUrl hits this same endpoint.
        return Api.settingsUrl();
    }
}

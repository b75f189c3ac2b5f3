/*
 * Sends an UpdateMyProfileParams object built by the caller to the profile-update endpoint. Gson
 * reads the reply as a bare BaseResponse, so the client gets no profile data back from this call.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.profile;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.profile.UpdateMyProfileParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class UpdateMyProfileRequest extends BasePostRequest<UpdateMyProfileParams, BaseResponse> {


    /**
     * The params are passed through untouched; the caller must fill in every field it wants the
     * base POST to send.
     */
    public UpdateMyProfileRequest(UpdateMyProfileParams params, Callback<BaseResponse> callback) {
        super(params, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // Fields in the reply that BaseResponse does not declare are dropped by Gson.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.updateMyProfileUrl();
    }
}

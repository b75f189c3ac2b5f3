/*
 * Posts the caller's RegistrationCompleteParams to the registration-complete endpoint and reads
 * the reply as a bare BaseResponse. The class overrides only what the base POST request leaves
 * open, which is the endpoint and the reply parsing.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.registration;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.registration.RegistrationCompleteParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PostRegistrationComplete extends BasePostRequest<RegistrationCompleteParams, BaseResponse>{

    /**
     * The params go to the base class unchanged; nothing is checked or added here.
     */
    public PostRegistrationComplete(RegistrationCompleteParams params,
                                    Callback<BaseResponse> callback) {
        super(params, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // Only the common BaseResponse fields are kept, and Gson drops any other fields in the
        // reply.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.registrationCompleteUrl();
    }
}

/*
 * Posts a LoginModel to Api.loginUrl and parses the reply into UserProfileResponse, so the
 * callback receives a profile object rather than a bare status.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.login;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.LoginModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LoginRequest extends BasePostRequest<LoginModel, UserProfileResponse> {

    public LoginRequest(LoginModel requestObject, Callback<UserProfileResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Gson fills UserProfileResponse by field name. Fields absent from the JSON keep their Java
     * defaults, and an empty body yields null.
     */
    @Override
    protected UserProfileResponse parseSuccess(String response) {
        return gson.fromJson(response, UserProfileResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.loginUrl();
    }
}

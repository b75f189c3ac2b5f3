/*
 * Posts RegistrationRegisterParams to the register endpoint and, unlike the completion step, maps
 * the reply into its own RegistrationRegisterResponse type. The base POST request does the
 * sending, and this class only names the URL and the result class.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.registration;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.registration.RegistrationRegisterParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.registration.RegistrationRegisterResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PostRegistrationRegister extends BasePostRequest<RegistrationRegisterParams,
        RegistrationRegisterResponse> {

    /**
     * The callback's type argument has to match parseSuccess's return type, which is why both use
     * RegistrationRegisterResponse.
     */
    public PostRegistrationRegister(RegistrationRegisterParams params,
                                    Callback<RegistrationRegisterResponse> callback) {
        super(params, callback);
    }

    @Override
    protected RegistrationRegisterResponse parseSuccess(String response) {
        // Malformed JSON makes Gson throw JsonSyntaxException, and an empty reply gives null.
        return gson.fromJson(response, RegistrationRegisterResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.registerUrl();
    }
}

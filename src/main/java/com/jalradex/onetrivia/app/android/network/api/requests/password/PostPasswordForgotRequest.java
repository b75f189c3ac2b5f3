/*
 * Asks the server to start a password reset for one e-mail address. The POST body gets an empty
 * PasswordForgotParams, and the address travels in the query string that buildUrl assembles. Gson
 * reads the reply as a plain BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.password;

import android.net.Uri;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.password.PasswordForgotParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

import java.util.Locale;

public class PostPasswordForgotRequest extends BasePostRequest<PasswordForgotParams, BaseResponse> {

    private static final String GET_REQUEST_PATTERN = "%s?%s=%s";
    private static final String FIELD_EMAIL = "email";
    private String email;

    public PostPasswordForgotRequest(String email, Callback<BaseResponse> callback) {
        // The params object is left empty, and the address is kept in a field that only buildUrl
        // reads.
        super(new PasswordForgotParams(), callback);
        this.email = email;
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // Gson maps the reply onto BaseResponse; malformed JSON makes it throw
        // JsonSyntaxException, and an empty reply yields null.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        // the e-mail is encoded so it cannot add or break query parameters
        return String.format(Locale.ENGLISH, GET_REQUEST_PATTERN, Api.forgotPasswordUrl(),
                FIELD_EMAIL, Uri.encode(email));
    }

}

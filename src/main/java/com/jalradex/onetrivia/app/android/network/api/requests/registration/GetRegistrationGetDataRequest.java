/*
 * Fetches registration data with a GET request whose last path segment is a token. The token given
 * to the constructor is stored and later appended to the registration-data URL in buildUrl. Gson
 * maps the reply into RegistrationGetDataResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.registration;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.registration.RegistrationGetDataResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetRegistrationGetDataRequest extends BaseGetRequest<RegistrationGetDataResponse> {

    private static final String DIVIDER = "/";
    private String token;

    /**
     * There is no request body; the token reaches the server only through the URL.
     */
    public GetRegistrationGetDataRequest(String token, Callback<RegistrationGetDataResponse> callback) {
        super(callback);
        this.token = token;
    }

    @Override
    protected RegistrationGetDataResponse parseSuccess(String response) {
        return gson.fromJson(response, RegistrationGetDataResponse.class);
    }

    @Override
    protected String buildUrl() {
        // A token "abc123" gives "<registration-data URL>/abc123", and the token is appended
        // without encoding; a null token becomes the text "null".
        return Api.registrationDataUrl() + DIVIDER + token;
    }

}

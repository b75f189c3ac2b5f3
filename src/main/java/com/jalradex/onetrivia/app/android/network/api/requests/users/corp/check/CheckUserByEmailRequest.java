/*
 * Asks the corp-check endpoint about one email address with a GET whose query string carries the
 * address, and parses the JSON reply into a CheckUserByEmailResponse. The email is held from
 * construction until buildUrl composes the final address.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.users.corp.check;

import android.net.Uri;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.users.CheckUserByEmailResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

import java.util.Locale;

public class CheckUserByEmailRequest extends BaseGetRequest<CheckUserByEmailResponse> {
    private static final String GET_REQUEST_PATTERN = "%s?%s=%s";
    private static final String FIELD_EMAIL = "email";

    /**
     * Kept raw here; encoding happens only when the URL is built, so it is never encoded twice.
     */
    private String email;

    public CheckUserByEmailRequest(String email, Callback<CheckUserByEmailResponse> callback) {
        super(callback);
        this.email = email;
    }

    @Override
    protected CheckUserByEmailResponse parseSuccess(String responseString) {
        return gson.fromJson(responseString, CheckUserByEmailResponse.class);
    }

    @Override
    protected String buildUrl() {
        // The email is encoded so a "+" in it reaches the server; a null email formats as the
        // text "null".
        return String.format(Locale.ENGLISH, GET_REQUEST_PATTERN, Api.corpCheckUrl(), FIELD_EMAIL, Uri.encode(email));
    }

}

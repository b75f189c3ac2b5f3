/*
 * Fetches a public profile with a POST to a fixed endpoint. The caller's params pick the profile,
 * the raw reply text is logged, and Gson then maps that text to ProfileResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.profile;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.ProfileGetPublicParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.ProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ProfileGetPublicRequest extends BasePostRequest<ProfileGetPublicParams, ProfileResponse> {


    /**
     * The params are the only way the request says which profile it wants, because buildUrl
     * returns the same URL for every call.
     */
    public ProfileGetPublicRequest(ProfileGetPublicParams params, Callback<ProfileResponse> callback) {
        super(params, callback);
    }

    @Override
    protected ProfileResponse parseSuccess(String response) {
        // The text is logged before parsing, so it reaches the log even when Gson then throws on
        // malformed JSON.
        Logger.log(ProfileGetPublicRequest.class, "Profile response: "+response);
        return gson.fromJson(response, ProfileResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.publicProfileUrl();
    }
}

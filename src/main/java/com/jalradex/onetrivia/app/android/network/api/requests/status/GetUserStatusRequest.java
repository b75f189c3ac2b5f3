/*
 * Posts a UserParams object to the online user-status endpoint and turns the JSON reply into a
 * GetUserStatusResponse for the callback. The params and callback go straight to the base POST
 * request, so this class only supplies the URL and the parsing step.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.status;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.status.GetUserStatusResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class GetUserStatusRequest extends BasePostRequest<UserParams, GetUserStatusResponse> {

    public GetUserStatusRequest(UserParams params, Callback<GetUserStatusResponse> callback) {
        super(params, callback);
    }

    @Override
    protected GetUserStatusResponse parseSuccess(String responseString) {
        // The raw body is logged before parsing, so it is recorded even when the Gson call below
        // then fails on it.
        Logger.logResponse(GetUserStatusResponse.class, responseString);

        // Uses the gson instance inherited from the base request; JSON fields the response class
        // lacks are ignored, and absent ones keep their Java defaults.
        return gson.fromJson(responseString, GetUserStatusResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.onlineStatusUserUrl();
    }

}

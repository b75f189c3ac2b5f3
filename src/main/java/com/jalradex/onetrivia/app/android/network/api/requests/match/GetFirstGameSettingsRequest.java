/*
 * Sends a GET to Api.firstGameSettingsUrl with no request object and parses the reply into
 * FirstGameSettingsResponse, whose response field carries the settings.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetFirstGameSettingsRequest extends BaseGetRequest<FirstGameSettingsResponse> {

    public GetFirstGameSettingsRequest(Callback<FirstGameSettingsResponse> callback) {
        super(callback);
    }

    /**
     * Parsing uses the inherited gson field. A body without a response member leaves getResponse
     * returning null.
     */
    @Override
    protected FirstGameSettingsResponse parseSuccess(String response) {
        return gson.fromJson(response, FirstGameSettingsResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.firstGameSettingsUrl();
    }

}

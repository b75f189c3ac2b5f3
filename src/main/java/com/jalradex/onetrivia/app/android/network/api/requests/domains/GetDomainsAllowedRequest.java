/*
 * Retrieves the allowed domains with a parameterless GET request and parses the reply into
 * DomainsAllowedResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.domains;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.domains.DomainsAllowedResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

/**
 * Unlike the sent-count request, this one gives BaseGetRequest its type argument, so parseSuccess
 * can return DomainsAllowedResponse directly.
 */
public class GetDomainsAllowedRequest extends BaseGetRequest<DomainsAllowedResponse> {

    public GetDomainsAllowedRequest(Callback<DomainsAllowedResponse> callback) {
        super(callback);
    }

    @Override
    protected DomainsAllowedResponse parseSuccess(String responseText) {
        return gson.fromJson(responseText, DomainsAllowedResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.allowedDomainsUrl();
    }
}

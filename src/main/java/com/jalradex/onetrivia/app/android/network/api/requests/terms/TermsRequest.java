/*
 * Fetches terms from an address the caller chooses and parses the JSON body into a TermsResponse
 * for the callback.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.terms;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.terms.TermsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class TermsRequest extends BaseGetRequest<TermsResponse> {
    /**
     * Set once in the constructor and returned as-is by buildUrl, so it must already be a full
     * address.
     */
    private String url;

    public TermsRequest(String url, Callback<TermsResponse> callback) {
        super(callback);

        this.url = url;
    }

    @Override
    protected TermsResponse parseSuccess(String responseBody) {
        return gson.fromJson(responseBody, TermsResponse.class);
    }

    @Override
    protected String buildUrl() {
        return url;
    }

}

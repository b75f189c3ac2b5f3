/*
 * Describes a POST request that filters challenges. The params and callback go to the base class
 * unchanged, and this subclass fills in only the endpoint and the parsing of the reply.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.challenge;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeFilterParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeFilterResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class ChallengeFilterRequest extends BasePostRequest<ChallengeFilterParams, ChallengeFilterResponse> {

    public ChallengeFilterRequest(ChallengeFilterParams requestParams, Callback<ChallengeFilterResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected ChallengeFilterResponse parseSuccess(String responseText) {
        // Gson maps the whole reply onto ChallengeFilterResponse, and malformed JSON makes it
        // throw JsonSyntaxException.
        return gson.fromJson(responseText, ChallengeFilterResponse.class);
    }

    @Override
    protected String buildUrl() {
        // The request is posted to the address Api gives for the online global category.
        return Api.onlineGlobalCategoryUrl();
    }
}

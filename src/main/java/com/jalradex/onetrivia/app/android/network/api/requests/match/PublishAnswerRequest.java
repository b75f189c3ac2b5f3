/*
 * Posts PublishAnswerParams to Api.publishMatchUrl and parses the reply into
 * PublishAnswerResponse, the same type MatchPlayersResultsRequest returns, so one callback type
 * serves both. Unlike that request, this class does not override buildEntity, so its body comes
 * from the params object via BasePostRequest rather than a hand-built string.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.PublishAnswerParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PublishAnswerRequest extends BasePostRequest<PublishAnswerParams, PublishAnswerResponse> implements SingleThreadedRequest {

    public PublishAnswerRequest(PublishAnswerParams requestObject,
                                Callback<PublishAnswerResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Gson ignores JSON members that PublishAnswerResponse lacks and leaves fields missing from
     * the JSON at their defaults.
     */
    @Override
    protected PublishAnswerResponse parseSuccess(String response) {
        return gson.fromJson(response, PublishAnswerResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.publishMatchUrl();
    }

}

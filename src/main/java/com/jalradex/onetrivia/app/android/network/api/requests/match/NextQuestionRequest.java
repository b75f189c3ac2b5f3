/*
 * Posts NextQuestionParams to Api.nextQuestionUrl and parses the reply into NextQuestionResponse,
 * logging the raw body at info level first. It implements SingleThreadedRequest, as do the other
 * in-match requests such as PublishAnswerRequest.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.match;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.NextQuestionParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.NextQuestionResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class NextQuestionRequest extends BasePostRequest<NextQuestionParams, NextQuestionResponse> implements SingleThreadedRequest {

    public NextQuestionRequest(NextQuestionParams requestObject,
                               Callback<NextQuestionResponse> callback) {
        super(requestObject, callback);
    }

    /**
     * Logging happens before Gson runs, so the raw body is recorded even if parsing throws. It is
     * written at info level under the label FriendResponse.
     */
    @Override
    protected NextQuestionResponse parseSuccess(String response) {
        Logger.info(NextQuestionRequest.class, "FriendResponse: " + response);
        return gson.fromJson(response, NextQuestionResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.nextQuestionUrl();
    }

}

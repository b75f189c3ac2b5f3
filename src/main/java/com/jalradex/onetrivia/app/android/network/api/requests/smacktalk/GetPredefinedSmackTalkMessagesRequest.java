/*
 * POST request that fetches the predefined smack talk messages. It posts
 * STPredefinedMessagesParams through BasePostRequest to the URL from Api.predefinedGetUrl. The
 * reply is parsed into STPredefinedMessagesResponse, so although it is a POST, the request is used
 * to read data.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.smacktalk;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.smacktalk.STPredefinedMessagesParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.STPredefinedMessagesResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class GetPredefinedSmackTalkMessagesRequest extends BasePostRequest<STPredefinedMessagesParams, STPredefinedMessagesResponse> {
    public GetPredefinedSmackTalkMessagesRequest(STPredefinedMessagesParams requestParams, Callback<STPredefinedMessagesResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected STPredefinedMessagesResponse parseSuccess(String content) {
        // Maps the full body onto STPredefinedMessagesResponse with the inherited gson instance.
        return gson.fromJson(content, STPredefinedMessagesResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.predefinedGetUrl();
    }
}

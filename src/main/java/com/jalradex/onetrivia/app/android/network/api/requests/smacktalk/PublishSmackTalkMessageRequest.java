/*
 * POST request that publishes one smack talk message. The SmackTalkPublishParams and the callback
 * go to BasePostRequest. This class supplies the send-message URL from Api and reads the reply as
 * a plain BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.smacktalk;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.smacktalk.SmackTalkPublishParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PublishSmackTalkMessageRequest extends BasePostRequest<SmackTalkPublishParams, BaseResponse> {
    public PublishSmackTalkMessageRequest(SmackTalkPublishParams requestParams, Callback<BaseResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String content) {
        // Only the common BaseResponse fields are taken from the reply, using the inherited gson.
        return gson.fromJson(content, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.sendMessageUrl();
    }
}

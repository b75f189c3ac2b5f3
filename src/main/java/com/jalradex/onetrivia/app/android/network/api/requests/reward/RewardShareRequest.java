/*
 * Posts a name string to the share reward endpoint and reads the reply as a bare BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.reward;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class RewardShareRequest extends BasePostRequest<String, BaseResponse> {


    /**
     * The name string is the whole params object given to the base POST request.
     */
    public RewardShareRequest(String name, Callback<BaseResponse> callback) {
        super(name, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // Malformed JSON makes Gson throw JsonSyntaxException, and an empty reply gives null.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.fbShareRewardUrl();
    }
}

/*
 * Posts an id string to the invite reward endpoint and reads the reply as a bare BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.reward;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class RewardInviteRequest extends BasePostRequest<String, BaseResponse> {

    /**
     * The id string is the whole params object given to the base POST request.
     */
    public RewardInviteRequest(String id, Callback<BaseResponse> callback) {
        super(id, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // Only the common BaseResponse fields are kept from the reply.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.fbInviteRewardUrl();
    }

}

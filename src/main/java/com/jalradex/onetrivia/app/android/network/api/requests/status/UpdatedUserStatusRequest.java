/*
 * Posts an UpdatedUserStatusParams object to the online status-update endpoint and reads the reply
 * only as a BaseResponse. The callback therefore gets just the fields BaseResponse declares, which
 * is enough to tell whether the update went through.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.status;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UpdatedUserStatusParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class UpdatedUserStatusRequest extends BasePostRequest<UpdatedUserStatusParams, BaseResponse> {

    public UpdatedUserStatusRequest(UpdatedUserStatusParams params, Callback<BaseResponse> callback) {
        super(params, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String responseString) {
        // Extra fields in the reply are dropped by Gson because BaseResponse has nowhere to put
        // them.
        return gson.fromJson(responseString, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.onlineStatusUpdateUrl();
    }

}

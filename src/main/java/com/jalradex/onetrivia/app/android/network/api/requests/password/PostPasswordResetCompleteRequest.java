/*
 * Sends the last step of a password reset. The caller's PasswordResetCompleteParams go unchanged
 * to the base POST request, the endpoint comes from Api, and the reply is read as a plain
 * BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.password;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.password.PasswordResetCompleteParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PostPasswordResetCompleteRequest extends BasePostRequest<PasswordResetCompleteParams, BaseResponse> {

    /**
     * The caller builds and fills the params; this class adds nothing to them and only fixes the
     * endpoint and the reply type.
     */
    public PostPasswordResetCompleteRequest(PasswordResetCompleteParams params,
                                            Callback<BaseResponse> callback) {
        super(params, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String response) {
        // Only the BaseResponse fields are kept, because Gson by default skips JSON fields the
        // target class does not declare.
        return gson.fromJson(response, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.resetPasswordCompleteUrl();
    }
}

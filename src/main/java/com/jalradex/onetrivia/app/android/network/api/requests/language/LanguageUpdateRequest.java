/*
 * Sends a language change as a POST. The LanguageUpdateParams object goes to the base class as the
 * request body, the target is Api.updateLanguageUrl, and the reply is read as a plain
 * BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.language;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.language.LanguageUpdateParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LanguageUpdateRequest extends BasePostRequest<LanguageUpdateParams, BaseResponse> {

    public LanguageUpdateRequest(LanguageUpdateParams body, Callback<BaseResponse> callback) {
        super(body, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String body) {
        // Only the generic BaseResponse fields are mapped, so no data specific to the update is
        // read from the reply.
        return gson.fromJson(body, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.updateLanguageUrl();
    }

}

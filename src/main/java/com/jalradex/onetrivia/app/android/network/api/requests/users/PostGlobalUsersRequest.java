/*
 * Posts GlobalUsersParams to the online global-users endpoint and parses the JSON reply into a
 * GlobalUsersResponse, which the base POST request then delivers to the callback.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.users;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.users.GlobalUsersResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PostGlobalUsersRequest extends BasePostRequest<GlobalUsersParams, GlobalUsersResponse> {

    public PostGlobalUsersRequest(GlobalUsersParams params, Callback<GlobalUsersResponse> callback) {
        super(params, callback);
    }

    @Override
    protected GlobalUsersResponse parseSuccess(String responseString) {
        // gson is inherited from the base request; reply fields with no match in
        // GlobalUsersResponse are skipped rather than failing the parse.
        return gson.fromJson(responseString, GlobalUsersResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.onlineGlobalUrl();
    }

}

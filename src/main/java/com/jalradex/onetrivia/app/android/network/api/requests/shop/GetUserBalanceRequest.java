/*
 * GET request for the user's profile balance, built on BaseGetRequest with the URL from Api and a
 * Gson parse into UserBalanceResponse. It also implements SingleThreadedRequest, which sets it
 * apart from the other GET requests here.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.shop;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserBalanceResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetUserBalanceRequest extends BaseGetRequest<UserBalanceResponse> implements SingleThreadedRequest{
    public GetUserBalanceRequest(Callback<UserBalanceResponse> callback) {
        super(callback);
    }

    @Override
    protected UserBalanceResponse parseSuccess(String content) {
        // Maps the body onto UserBalanceResponse with the inherited gson instance.
        return gson.fromJson(content, UserBalanceResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.profileBalanceUrl();
    }
}

/*
 * GET request for the shop items available to the current user. BaseGetRequest is given the URL
 * from Api and a parser that maps the body to MyShopItemsResponse; the callback passes through to
 * the base constructor.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.shop;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.MyShopItemsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetUserAvailableShopItemsRequest extends BaseGetRequest<MyShopItemsResponse> {
    public GetUserAvailableShopItemsRequest(Callback<MyShopItemsResponse> callback) {
        super(callback);
    }

    @Override
    protected MyShopItemsResponse parseSuccess(String content) {
        // Parses the full body with the inherited gson into MyShopItemsResponse.
        return gson.fromJson(content, MyShopItemsResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.myShopItemsUrl();
    }
}

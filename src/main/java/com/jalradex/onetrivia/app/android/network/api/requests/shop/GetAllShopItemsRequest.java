/*
 * GET request for every shop item. It supplies BaseGetRequest with the URL from Api and a Gson
 * parse of the body into ShopItemsResponse; the callback goes to the base class unchanged.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.shop;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItemsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetAllShopItemsRequest extends BaseGetRequest<ShopItemsResponse> {
    public GetAllShopItemsRequest(Callback<ShopItemsResponse> callback) {
        super(callback);
    }

    @Override
    protected ShopItemsResponse parseSuccess(String content) {
        // Maps the whole body onto ShopItemsResponse with the inherited gson instance.
        return gson.fromJson(content, ShopItemsResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.allShopItemsUrl();
    }
}

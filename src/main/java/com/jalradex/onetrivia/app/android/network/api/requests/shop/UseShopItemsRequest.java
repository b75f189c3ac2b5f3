/*
 * POST request that spends shop items in a game. UseShopItemsInGameParams and the callback are
 * passed to BasePostRequest; this class gives the URL from Api and reads the reply as a plain
 * BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.shop;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop.UseShopItemsInGameParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class UseShopItemsRequest extends BasePostRequest<UseShopItemsInGameParams, BaseResponse> {
    public UseShopItemsRequest(UseShopItemsInGameParams requestParams, Callback<BaseResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String content) {
        // Only the shared BaseResponse fields are parsed; the reply carries nothing else this
        // class uses.
        return gson.fromJson(content, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.useShopItemUrl();
    }
}

/*
 * POST request that buys shop items. The PurchaseShopItemParams and the callback both go to
 * BasePostRequest; this class only names the purchase URL from Api and parses the reply as a plain
 * BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.shop;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop.PurchaseShopItemParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PurchaseShopItemsRequest extends BasePostRequest<PurchaseShopItemParams, BaseResponse> {
    public PurchaseShopItemsRequest(PurchaseShopItemParams requestParams, Callback<BaseResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String content) {
        // Only the common BaseResponse fields are read from the reply; no item-specific data is
        // kept.
        return gson.fromJson(content, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.purchaseShopItemUrl();
    }
}

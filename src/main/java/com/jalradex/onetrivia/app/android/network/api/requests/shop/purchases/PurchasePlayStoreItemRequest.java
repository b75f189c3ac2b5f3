/*
 * POST request that reports an in-app store purchase to the server. PurchasePlayStoreItemParams
 * and the callback go to BasePostRequest, while this class names the in-app purchase URL and
 * parses the reply into a plain BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.shop.purchases;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop.PurchasePlayStoreItemParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class PurchasePlayStoreItemRequest extends BasePostRequest<PurchasePlayStoreItemParams, BaseResponse> {
    public PurchasePlayStoreItemRequest(PurchasePlayStoreItemParams requestParams, Callback<BaseResponse> callback) {
        super(requestParams, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String content) {
        // The reply is read only as the common BaseResponse shape, using the inherited gson.
        return gson.fromJson(content, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.inAppPurchaseUrl();
    }
}

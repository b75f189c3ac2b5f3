/*
 * GET request for the in-app product list. It fills the two hooks BaseGetRequest takes: the URL
 * from Api and a parse of the body text; the callback is handed straight to the base class.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.shop;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ProductItemsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class GetAllProductItemsRequest extends BaseGetRequest<ProductItemsResponse> {
    public GetAllProductItemsRequest(Callback<ProductItemsResponse> callback) {
        super(callback);
    }

    @Override
    protected ProductItemsResponse parseSuccess(String content) {
        // Logs the raw body at debug level before parsing; it does not change the result.
        Logger.debug(GetAllProductItemsRequest.class, "+++ response: " + content);
        // Uses the inherited gson; a body that is not valid JSON makes Gson throw rather than
        // return null.
        return gson.fromJson(content, ProductItemsResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.allInAppProductsUrl();
    }
}

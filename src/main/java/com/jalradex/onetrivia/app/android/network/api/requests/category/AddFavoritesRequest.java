/*
 * POST request that sends FavoritesParams as JSON to Api.addFavoriteUrl. Only the shared
 * BaseResponse fields are read from the reply.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.category;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.FavoritesParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class AddFavoritesRequest extends BasePostRequest<FavoritesParams, BaseResponse> {

    public AddFavoritesRequest(FavoritesParams params, Callback<BaseResponse> callback) {
        super(params, callback);
    }

    @Override
    protected BaseResponse parseSuccess(String json) {
        // The reply carries no payload type beyond BaseResponse, so callers can inspect only the
        // common fields.
        return gson.fromJson(json, BaseResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.addFavoriteUrl();
    }
}

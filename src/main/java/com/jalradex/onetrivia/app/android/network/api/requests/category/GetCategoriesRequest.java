/*
 * Deprecated GET request for the full category list. It targets Api.categoryGetUrl and maps a
 * success body to a CategoriesResponse; CategoriesRequestManager still uses it.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.category;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

@Deprecated
public class GetCategoriesRequest extends BaseGetRequest<CategoriesResponse> {

    public GetCategoriesRequest(Callback<CategoriesResponse> callback) {
        super(callback);
    }

    @Override
    protected CategoriesResponse parseSuccess(String json) {
        return gson.fromJson(json, CategoriesResponse.class);
    }

    @Override
    protected String buildUrl() {
        // Unlike the paginable variant, no offset or count is added to this URL.
        return Api.categoryGetUrl();
    }
}

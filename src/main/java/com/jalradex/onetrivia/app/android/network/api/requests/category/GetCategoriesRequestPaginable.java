/*
 * GET request for one page of categories. It appends the offset and count as path segments to the
 * category URL and maps a success body to a CategoriesResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.category;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

import java.util.Locale;

public class GetCategoriesRequestPaginable extends BaseGetRequest<CategoriesResponse> {

    /**
     * Sent unchanged as the first path segment; no range check is made here.
     */
    private int offset;
    private int count;

    public GetCategoriesRequestPaginable(int offset, int count, Callback<CategoriesResponse> callback) {
        super(callback);
        this.offset = offset;
        this.count = count;
    }

    @Override
    protected CategoriesResponse parseSuccess(String json) {
        return gson.fromJson(json, CategoriesResponse.class);
    }

    @Override
    protected String buildUrl() {
        String baseUrl = Api.categoryGetUrl();
        // For a base of X with offset 20 and count 10, this yields X/20/10. Locale.ENGLISH keeps
        // the digits ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH, "%s/%d/%d", baseUrl, offset, count);
    }
}

/*
 * GET request for one page of a user's categories. It appends the offset and count to Api.userUrl
 * for that user and maps a success body to a CategoriesResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.category;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

import java.util.Locale;

public class GetUserCategoriesRequestPaginable extends BaseGetRequest<CategoriesResponse> {

    /**
     * Package-private and mutable, so code in this package can change them before buildUrl runs.
     */
    int offset;
    int count;
    int userId;



    /**
     * The argument order is userId, offset, count, which differs from the order in which the
     * fields are declared.
     */
    public GetUserCategoriesRequestPaginable(int userId, int offset, int count, Callback<CategoriesResponse> callback) {
        super(callback);
        this.offset = offset;
        this.count = count;
        this.userId = userId;
    }

    @Override
    protected CategoriesResponse parseSuccess(String json) {
        return gson.fromJson(json, CategoriesResponse.class);
    }

    @Override
    protected String buildUrl() {
        String baseUrl = Api.userUrl(userId);
        // For a user URL U with offset 0 and count 15, this yields U/0/15, with ASCII digits
        // forced by Locale.ENGLISH.
        return String.format(Locale.ENGLISH, "%s/%d/%d", baseUrl, offset, count);
    }
}

/*
 * Deprecated GET request for one user's categories. It targets Api.userUrl for the given id and
 * maps a success body to a CategoriesResponse, logging both the URL and the raw reply.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.category;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

@Deprecated
public class GetUserCategoriesRequest extends BaseGetRequest<CategoriesResponse> {

    private static Logger logger = Logger.forClass(GetUserCategoriesRequest.class);

    private int userId;

    public GetUserCategoriesRequest(int userId, Callback<CategoriesResponse> callback) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected CategoriesResponse parseSuccess(String json) {
        // Logs the raw body before mapping, so it stays visible even if the JSON does not fit
        // CategoriesResponse.
        logger.debug("User categories response: " + json);
        return gson.fromJson(json, CategoriesResponse.class);
    }

    @Override
    protected String buildUrl() {
        // Api.userUrl is called twice, once to log the URL and once to return it.
        logger.debug(Api.userUrl(userId));
        return Api.userUrl(userId);
    }
}

/*
 * GET request that fetches published app notices from Api.publishedAppNoticeUrl and maps a success
 * body to an AppNoticePublishedResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.app_notice.published;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.published.AppNoticePublishedResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetAppNoticePublishedRequest extends BaseGetRequest<AppNoticePublishedResponse> {
    public GetAppNoticePublishedRequest(Callback<AppNoticePublishedResponse> callback) {
        super(callback);
    }

    @Override
    protected AppNoticePublishedResponse parseSuccess(String json) {
        // Builds a new default Gson for each parse instead of using the inherited gson; the
        // mapping result is the same either way.
        return new Gson().fromJson(json, AppNoticePublishedResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.publishedAppNoticeUrl();
    }
}

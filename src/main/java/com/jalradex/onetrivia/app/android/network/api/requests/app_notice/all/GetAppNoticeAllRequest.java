/*
 * GET request that fetches all app notices from Api.allAppNoticeUrl and maps a success body to an
 * AppNoticeAllResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.app_notice.all;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.all.AppNoticeAllResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetAppNoticeAllRequest extends BaseGetRequest<AppNoticeAllResponse> {
    public GetAppNoticeAllRequest(Callback<AppNoticeAllResponse> callback) {
        super(callback);
    }

    @Override
    protected AppNoticeAllResponse parseSuccess(String json) {
        // Builds a new Gson for each parse instead of using the inherited field. Both are
        // default-configured, so the mapping is the same.
        return new Gson().fromJson(json, AppNoticeAllResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.allAppNoticeUrl();
    }
}

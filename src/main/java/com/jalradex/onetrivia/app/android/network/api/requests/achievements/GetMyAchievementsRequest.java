/*
 * GET request for the current user's achievements: it targets Api.getMyAchievementsUrl and parses
 * a success body as an AchievementResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.achievements;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.AchievementResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class GetMyAchievementsRequest extends BaseGetRequest<AchievementResponse> {
    public GetMyAchievementsRequest(Callback<AchievementResponse> callback) {
        super(callback);
    }

    @Override
    protected AchievementResponse parseSuccess(String json) {
        return gson.fromJson(json, AchievementResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.getMyAchievementsUrl();
    }
}

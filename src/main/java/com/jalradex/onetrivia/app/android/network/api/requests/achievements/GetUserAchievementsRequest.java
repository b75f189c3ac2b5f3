/*
 * POST request for another user's achievements. The UserParams object becomes the JSON body
 * through BasePostRequest, and a success reply is parsed as an AchievementResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.achievements;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.AchievementResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class GetUserAchievementsRequest extends BasePostRequest<UserParams, AchievementResponse> {
    /**
     * params may be null, in which case BasePostRequest sends "{}" as the body.
     */
    public GetUserAchievementsRequest(UserParams params, Callback<AchievementResponse> callback) {
        super(params, callback);
    }

    @Override
    protected AchievementResponse parseSuccess(String json) {
        // Logs the raw success body before parsing, so the logged text is what the server sent
        // even if mapping fails.
        Logger.logDebug(GetUserAchievementsRequest.class, "Achievements resp: " + json);
        return gson.fromJson(json, AchievementResponse.class);
    }

    @Override
    protected String buildUrl() {
        return Api.getAchievementsUrl();
    }
}

/*
 * Response wrapper whose payload is a list of user achievement models kept in the field named
 * response.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.achievements;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class AchievementResponse extends BaseResponse {

    private List<UserAchievementModel> response;

    /**
     * May return null if the payload was never set.
     */
    public List<UserAchievementModel> getResponse() {
        return response;
    }

    public void setResponse(List<UserAchievementModel> response) {
        this.response = response;
    }
}

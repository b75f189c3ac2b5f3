/*
 * Response model that pairs a user profile with that user's achievements on top of BaseResponse.
 * Each part has its own getter and setter and is printed by toString.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.profile;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;

import java.util.List;

public class ProfileResponse extends BaseResponse {

    /**
     * The profile travels under the field name response, the name the other response models here
     * also give their payload.
     */
    private UserProfile response;
    private List<UserAchievementModel> achievements;

    public UserProfile getResponse() {
        return response;
    }

    public void setResponse(UserProfile response) {
        this.response = response;
    }

    public List<UserAchievementModel> getAchievements() {
        return achievements;
    }

    public void setAchievements(List<UserAchievementModel> achievements) {
        this.achievements = achievements;
    }

    /**
     * Prints only the two fields declared here and does not call super.toString().
     */
    @Override
    public String toString() {
        return "ProfileResponse{" +
                "response=" + response +
                ", achievements=" + achievements +
                '}';
    }
}

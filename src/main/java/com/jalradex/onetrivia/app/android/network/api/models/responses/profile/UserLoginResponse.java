/*
 * Groups a user profile with that user's socket settings. Unlike most models here it does not
 * extend BaseResponse; UserProfileResponse carries it as its payload.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.profile;

public class UserLoginResponse {


    private UserProfile profile;

    private UserSocketSettings settings;

    public UserProfile getProfile() {
        return profile;
    }

    /**
     * The parameter is named user, but it fills the profile field.
     */
    public void setProfile(UserProfile user) {
        this.profile = user;
    }

    public UserSocketSettings getSettings() {
        return settings;
    }

    public void setSettings(UserSocketSettings settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        return "UserLoginResponse{" +
                "profile=" + profile +
                ", settings=" + settings +
                '}';
    }
}

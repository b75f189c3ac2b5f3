/*
 * Joins an Achievement with the user's UserAchievementStatus for it and a list of UserProfile
 * friends. All three are plain mutable fields behind getters and setters, and none is
 * null-checked.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.achievements;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

import java.io.Serializable;
import java.util.List;

/**
 * One achievement as the given user holds it, with the friends who hold it too. Serializable, as
 * the details dialog passes it in its arguments.
 */
public class UserAchievementModel implements Serializable {

    private Achievement achievement;
    private UserAchievementStatus status;
    /**
     * Java serialization walks every field, so serializing this model needs the UserProfile
     * objects and the list implementation to be Serializable as well. Otherwise it throws
     * NotSerializableException.
     */
    private List<UserProfile> friends;

    public Achievement getAchievement() {
        return achievement;
    }

    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;
    }

    public UserAchievementStatus getStatus() {
        return status;
    }

    public void setStatus(UserAchievementStatus status) {
        this.status = status;
    }

    public List<UserProfile> getFriends() {
        return friends;
    }

    public void setFriends(List<UserProfile> friends) {
        this.friends = friends;
    }

    @Override
    public String toString() {
        // Prints the achievement with its nested translations, then the status and every friend
        // profile, so the output grows with the friend list.
        return "UserAchievementModel{" +
                "achievement=" + achievement +
                ", status=" + status +
                ", friends=" + friends +
                '}';
    }
}

package com.jalradex.onetrivia.app.android.network.api.models.responses.profile;

import java.io.Serializable;

/**
 * A user's public profile. Serializable, as screens pass it in their extras. Equality and hash
 * use only userId, so a profile loaded again from preferences equals the one it was saved from.
 */
public class UserProfile implements Serializable {

    private int userId;
    private String displayName;
    private String photo;
    private String email;
    /**
     * Registration time in milliseconds.
     */
    private long registered;
    /**
     * Boxed: profiles from most replies carry no level, and screens copy one in from the
     * leaderboard.
     */
    private Integer level;
    private UserSettings userSettings;
    private boolean highlighted;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getRegistered() {
        return registered;
    }

    public void setRegistered(long registered) {
        this.registered = registered;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public String toString() {
        return "UserProfile{" +
                "userId=" + userId +
                ", displayName='" + displayName + '\'' +
                ", photo='" + photo + '\'' +
                ", email='" + email + '\'' +
                ", registered=" + registered +
                ", level=" + level +
                ", userSettings=" + userSettings +
                ", highlighted=" + highlighted +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserProfile that = (UserProfile) o;

        return userId == that.userId;
    }

    @Override
    public int hashCode() {
        return userId;
    }
}

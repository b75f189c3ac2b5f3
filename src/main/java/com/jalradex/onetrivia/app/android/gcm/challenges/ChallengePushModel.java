/*
 * Holds everything needed to show an incoming challenge: the original push, the opponent's name,
 * photo and level, the category name and a match. ChallengePushReceivedService fills it and sends
 * it as Gson JSON, and ChallengePushReceiver reads it back from that JSON to show or postpone it.
 */
package com.jalradex.onetrivia.app.android.gcm.challenges;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;

import java.io.Serializable;

/**
 * The {@code ChallengePushModel} class models Challenge push.
 */
public class ChallengePushModel implements Serializable {
    /**
     * The push that started the lookup, including the category and subcategory ids copied from the
     * found match.
     */
    private ChallengePushMessage pushMessage;
    private String username;
    private String userPhotoURL;
    /**
     * Taken from the leaderboard entry, or 0 when the opponent's data came from the profile
     * request.
     */
    private int userLevel;
    /**
     * The display name of the match's category or subcategory, resolved locally from its id.
     */
    private String categoryName;
    private Match match;

    public ChallengePushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(ChallengePushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserPhotoURL() {
        return userPhotoURL;
    }

    public void setUserPhotoURL(String userPhotoURL) {
        this.userPhotoURL = userPhotoURL;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    @Override
    public String toString() {
        return "ChallengePushModel{" +
                "pushMessage=" + pushMessage +
                ", username='" + username + '\'' +
                ", userPhotoURL='" + userPhotoURL + '\'' +
                ", userLevel=" + userLevel +
                ", categoryName='" + categoryName + '\'' +
                ", match=" + match +
                '}';
    }
}

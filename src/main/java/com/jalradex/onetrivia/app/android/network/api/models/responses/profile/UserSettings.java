/*
 * Serializable settings for one user: the user id and two flags about receiving smack text, one
 * general and one for friends. It only holds data, with a getter and setter for each field and a
 * toString.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.profile;

import java.io.Serializable;

public class UserSettings implements Serializable {

    /**
     * Boxed Integer, so the id stays null when no value is set, while the two boolean flags
     * default to false.
     */
    private Integer userId;
    private boolean receiveSmackText;
    private boolean receiveFriendsSmackText;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public boolean isReceiveSmackText() {
        return receiveSmackText;
    }

    public void setReceiveSmackText(boolean receiveSmackText) {
        this.receiveSmackText = receiveSmackText;
    }

    public boolean isReceiveFriendsSmackText() {
        return receiveFriendsSmackText;
    }

    public void setReceiveFriendsSmackText(boolean receiveFriendsSmackText) {
        this.receiveFriendsSmackText = receiveFriendsSmackText;
    }

    /**
     * Prints all three fields, and a missing id shows as null.
     */
    @Override
    public String toString() {
        return "UserSettings{" +
                "userId=" + userId +
                ", receiveSmackText=" + receiveSmackText +
                ", receiveFriendsSmackText=" + receiveFriendsSmackText +
                '}';
    }
}

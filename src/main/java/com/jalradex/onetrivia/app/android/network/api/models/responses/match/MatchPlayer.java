package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import java.io.Serializable;

/**
 * One player taking part in a match.
 */
public class MatchPlayer implements Serializable {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "MatchPlayer{" +
                "userId=" + userId +
                '}';
    }
}

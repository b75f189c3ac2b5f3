/*
 * Groups a user's profile and level with an optional challenge and leaderboard result.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

public class UserOnlineEntity {
    private Challenge challenge;
    private LeaderBoardResult result;
    /**
     * A primitive, so it is 0 when not set.
     */
    private int level;
    private UserProfile profile;

    public LeaderBoardResult getResult() {
        return result;
    }

    public void setResult(LeaderBoardResult result) {
        this.result = result;
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    /**
     * Joins the four parts with ", " in the order result, challenge, level, profile; a missing
     * part prints as "null", and a present challenge adds its trailing newline.
     */
    @Override
    public String toString() {
        return result + ", "
                + challenge + ", "
                + level + ", "
                + profile;
    }
}

/*
 * Records one player's standing in a match: profile, total points, correct-answer count, level and
 * reward events. It is a mutable Serializable bean, collected into the playersSummary set of
 * MatchResult.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

import java.io.Serializable;
import java.util.List;

/**
 * Does not override equals or hashCode, so in a hash-based set two summaries for the same player
 * are distinct unless they are the same object.
 */
public class PlayerMatchSummary implements Serializable {

    private UserProfile profile;
    /**
     * The counts are boxed and unvalidated: null means unset, and unboxing a null totalPoints into
     * an int throws NullPointerException.
     */
    private Integer totalPoints;
    private Integer totalCorrectAnswers;
    private Integer level;
    /**
     * A list of EventHistoryRecord entries, returned by reference and possibly null.
     */
    private List<EventHistoryRecord> rewards;

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public Integer getTotalCorrectAnswers() {
        return totalCorrectAnswers;
    }

    public void setTotalCorrectAnswers(Integer totalCorrectAnswers) {
        this.totalCorrectAnswers = totalCorrectAnswers;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public List<EventHistoryRecord> getRewards() {
        return rewards;
    }

    public void setRewards(List<EventHistoryRecord> rewards) {
        this.rewards = rewards;
    }

    @Override
    public String toString() {
        return "PlayerMatchSummary{" +
                "profile=" + profile +
                ", totalPoints=" + totalPoints +
                ", totalCorrectAnswers=" + totalCorrectAnswers +
                ", level=" + level +
                ", rewards=" + rewards +
                '}';
    }
}

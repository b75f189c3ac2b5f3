/*
 * Pairs a MatchResult with its achievements as a Serializable value, filled in by either of two
 * constructors.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;

import java.io.Serializable;
import java.util.List;

public class MatchResultModel implements Serializable {

    private MatchResult matchResult;
    /**
     * Stays null when the object is built with the single-argument constructor, so check
     * getAchievements for null before iterating.
     */
    private List<UserAchievementModel> achievements;

    public MatchResultModel(MatchResult matchResult, List<UserAchievementModel> achievements) {
        this.matchResult = matchResult;
        this.achievements = achievements;
    }

    /**
     * Leaves achievements null rather than an empty list; setAchievements can supply them later.
     */
    public MatchResultModel(MatchResult matchResult) {
        this.matchResult = matchResult;
    }

    public MatchResult getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(MatchResult matchResult) {
        this.matchResult = matchResult;
    }

    public void setAchievements(List<UserAchievementModel> achievements) {
        this.achievements = achievements;
    }

    public List<UserAchievementModel> getAchievements() {
        return achievements;
    }

    /**
     * Prints achievements=null when none were given.
     */
    @Override
    public String toString() {
        return "MatchResultModel{" +
                "matchResult=" + matchResult +
                ", achievements=" + achievements +
                '}';
    }
}

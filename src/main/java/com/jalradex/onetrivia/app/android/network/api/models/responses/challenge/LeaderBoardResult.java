/*
 * One user's row on a leaderboard: position, profile, points, and counts of correct and incorrect
 * answers. Rows are mutable holders with value-based equality over all five fields, and hashCode
 * mixes the same fields so equal rows hash alike.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

public class LeaderBoardResult {
    private int position;
    private UserProfile profile;
    private int points;
    private int correctAnswers;
    private int incorrectAnswers;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public int getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public void setIncorrectAnswers(int incorrectAnswers) {
        this.incorrectAnswers = incorrectAnswers;
    }

    /**
     * Prints the fields in a compact form without the class name, so it reads cleanly when
     * embedded in UserOnlineEntity's string.
     */
    @Override
    public String toString() {
        return "pos=" + position +
                ", prof=" + profile +
                ", points=" + points +
                ", correct=" + correctAnswers +
                ", incorrec=" + incorrectAnswers;
    }

    /**
     * The four ints are compared first and profile last; the profile comparison relies on
     * UserProfile.equals, and two null profiles count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LeaderBoardResult that = (LeaderBoardResult) o;

        if (position != that.position) return false;
        if (points != that.points) return false;
        if (correctAnswers != that.correctAnswers) return false;
        if (incorrectAnswers != that.incorrectAnswers) return false;
        return !(profile != null ? !profile.equals(that.profile) : that.profile != null);
    }

    /**
     * Combines the fields with multiplier 31 in declaration order, with a null profile counted as
     * 0; for example position 1, null profile, points 10, correct 2, incorrect 0 gives 1, 31, 971,
     * 30103, then 933193.
     */
    @Override
    public int hashCode() {
        int result = position;
        result = 31 * result + (profile != null ? profile.hashCode() : 0);
        result = 31 * result + points;
        result = 31 * result + correctAnswers;
        result = 31 * result + incorrectAnswers;
        return result;
    }
}

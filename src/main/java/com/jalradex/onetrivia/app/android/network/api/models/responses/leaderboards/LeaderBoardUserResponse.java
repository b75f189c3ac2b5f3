/*
 * Mutable leaderboard row with a getter and setter per field: the user's UserProfile, the
 * position, totalPositions, the level, the points and the game tallies. It does not extend
 * BaseResponse, so it is one item of a payload rather than a whole reply. Every number is a
 * primitive int, so a value that is never set reads as 0.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * One user's row on a leaderboard: the profile, its position out of totalPositions, its level
 * and its game counts.
 */
public class LeaderBoardUserResponse {

    private UserProfile profile;
    /**
     * Read together with totalPositions, e.g. 3 and 120 for third out of 120. Nothing here keeps
     * position within 1 to totalPositions.
     */
    private int position;
    private int totalPositions;
    private int level;
    private int points;
    /**
     * The games, wins, draws and loses counts are stored separately, and nothing keeps wins +
     * draws + loses equal to games. For example, games=10, wins=6 and draws=1 gives loses=3 only
     * if the values were filled that way.
     */
    private int games;
    private int wins;
    private int draws;
    private int loses;

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotalPositions() {
        return totalPositions;
    }

    public void setTotalPositions(int totalPositions) {
        this.totalPositions = totalPositions;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getGames() {
        return games;
    }

    public void setGames(int games) {
        this.games = games;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getDraws() {
        return draws;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public int getLoses() {
        return loses;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    @Override
    public String toString() {
        // Lists every field, with the profile nested through its own toString.
        return "LeaderBoardUserResponse{" +
                "profile=" + profile +
                ", position=" + position +
                ", totalPositions=" + totalPositions +
                ", level=" + level +
                ", points=" + points +
                ", games=" + games +
                ", wins=" + wins +
                ", draws=" + draws +
                ", loses=" + loses +
                '}';
    }
}

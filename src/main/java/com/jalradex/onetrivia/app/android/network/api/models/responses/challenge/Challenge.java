/*
 * Models one challenge between two users: ids for the match, the rematch, the players, the
 * category and the subcategory, the profiles of both players, a status and a level, and three long
 * timestamps or durations. Objects are plain mutable holders filled field by field through
 * setters. Identity is decided by id alone, so equals and hashCode ignore every other field.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

public class Challenge {

    private Integer id;
    /**
     * The three long fields are primitives and read as 0 when never set, while the Integer fields
     * read as null.
     */
    private long created;
    private long updated;
    private long elapsed;
    private Integer matchId;
    private Integer reMatchOn;
    private Integer challenger;
    private Integer categoryId;
    private Integer subCategoryId;
    private UserProfile challengerProfile;
    private Integer opponent;
    private UserProfile opponentProfile;
    private ChallengeStatus status;
    private Integer level;

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public Integer getReMatchOn() {
        return reMatchOn;
    }

    public void setReMatchOn(Integer reMatchOn) {
        this.reMatchOn = reMatchOn;
    }

    public Integer getChallenger() {
        return challenger;
    }

    public void setChallenger(Integer challenger) {
        this.challenger = challenger;
    }

    public UserProfile getChallengerProfile() {
        return challengerProfile;
    }

    public void setChallengerProfile(UserProfile challengerProfile) {
        this.challengerProfile = challengerProfile;
    }

    public Integer getOpponent() {
        return opponent;
    }

    public void setOpponent(Integer opponent) {
        this.opponent = opponent;
    }

    public UserProfile getOpponentProfile() {
        return opponentProfile;
    }

    public void setOpponentProfile(UserProfile opponentProfile) {
        this.opponentProfile = opponentProfile;
    }

    public ChallengeStatus getStatus() {
        return status;
    }

    public void setStatus(ChallengeStatus status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * This is the only accessor for the elapsed field, exposed under the name expiredTime; the
     * setter below writes that same field.
     */
    public long getExpiredTime() {
        return elapsed;
    }

    public void setExpiredTime(long expiredTime) {
        this.elapsed = expiredTime;
    }

    /**
     * The trailing newline makes each challenge print on its own line when a list of them is
     * printed.
     */
    @Override
    public String toString() {
        return "Challenge{" +
                "id=" + id +
                ", created=" + created +
                ", updated=" + updated +
                ", elapsed=" + elapsed +
                ", matchId=" + matchId +
                ", reMatchOn=" + reMatchOn +
                ", challenger=" + challenger +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                ", challengerProfile=" + challengerProfile +
                ", opponent=" + opponent +
                ", opponentProfile=" + opponentProfile +
                ", status=" + status +
                ", level=" + level +
                "}\n";
    }

    /**
     * Two challenges with the same id are equal even if their status or profiles differ; two
     * challenges with null ids are also equal, and a subclass instance never equals a Challenge
     * because getClass is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Challenge challenge = (Challenge) o;

        return !(id != null ? !id.equals(challenge.id) : challenge.id != null);
    }

    /**
     * Hashes only the id, which keeps it consistent with equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}

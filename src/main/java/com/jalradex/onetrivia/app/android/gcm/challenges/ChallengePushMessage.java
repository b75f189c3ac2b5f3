/*
 * Holds one challenge's details, sent by the server or filled in by the challenge lists. Its
 * fields are set one by one through setters, and nothing checks them. toString nests the parent's
 * output, for example ChallengePushMessage{BaseChallengePushMessage{type=…, matchId=4, …},
 * challengeId=9, status=…}.
 */
package com.jalradex.onetrivia.app.android.gcm.challenges;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;

/**
 * A CHALLENGE push: the challenge's id and status, when it was created (ms) and the opponent's
 * name. The challenge lists build the same shape from a Challenge to accept or reject it.
 */
public class ChallengePushMessage extends BaseChallengePushMessage {

    private int challengeId;
    /**
     * Null until set; the other number fields default to 0.
     */
    private ChallengeStatus status;
    /**
     * A millisecond count, so it must be a long; an int would overflow.
     */
    private long created;
    private String opponentName;
    private int challengesCount;

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public ChallengeStatus getStatus() {
        return status;
    }

    public void setStatus(ChallengeStatus status) {
        this.status = status;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    /**
     * challengesCount has only this setter; among the shown methods, toString is the only one that
     * reads it.
     */
    public void setChallengesCount(int challengesCount) {
        this.challengesCount = challengesCount;
    }

    @Override
    public String toString() {
        return "ChallengePushMessage{" +
                super.toString() +
                ", challengeId=" + challengeId +
                ", status=" + status +
                ", created=" + created +
                ", opponentName='" + opponentName + '\'' +
                ", challengesCount=" + challengesCount +
                '}';
    }
}

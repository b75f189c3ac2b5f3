/*
 * Holds the id of the challenge to reject. challengeId stays null until set.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge;

/**
 * Model for rejecting a challenge.
 */
public class ChallengeRejectParams {

    private Integer challengeId;

    public void setChallengeId(Integer challengeId) {
        this.challengeId = challengeId;
    }
}

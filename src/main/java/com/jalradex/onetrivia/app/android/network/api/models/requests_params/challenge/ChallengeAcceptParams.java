/*
 * Holds the id of the challenge to accept. challengeId is null until set.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge;

/**
 * Model for accepting a challenge.
 */
public class ChallengeAcceptParams {

    private Integer challengeId;

    public void setChallengeId(Integer challengeId) {
        this.challengeId = challengeId;
    }
}

/*
 * Challenge states, each carrying a string identical to its constant name.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge;

public enum ChallengeStatus {
    SENT ("SENT"),
    ACCEPTED ("ACCEPTED"),
    REJECTED ("REJECTED"),
    CANCELLED ("CANCELLED"),
    EXPIRED ("EXPIRED"),
    EXPIRED_SOON ("EXPIRED_SOON"),
    WON ("WON"),
    LOSE ("LOSE"),
    TIED ("TIED");

    private String status;

    ChallengeStatus(String status) {
        this.status = status;
    }

    /**
     * Returns that string, so it equals name() for every constant.
     */
    public String getStatus() {
        return status;
    }
}

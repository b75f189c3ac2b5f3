/*
 * Carries one match id. The no-argument constructor leaves it null until setMatchId is called,
 * while the other constructor sets it at once.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.match;

/**
 * Model for requests about one match.
 */
public class MatchParams {

    private Integer matchId;

    public MatchParams() {
    }

    public MatchParams(Integer matchId) {
        this.matchId = matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }
}

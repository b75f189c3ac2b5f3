/*
 * Handshake states, each with an ordering code. ACCEPTED and REJECTED share 1, and START_GAME and
 * DISCONNECTED_BY_OPPONENT share 2, so code comparisons treat each pair alike.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

public enum PreChallengeState {
    NONE(0), ACCEPTED(1), REJECTED(1), START_GAME(2), DISCONNECTED_BY_OPPONENT(2);

    int challengeState;

    PreChallengeState(int challengeState) {
        this.challengeState = challengeState;
    }

    public int getChallengeStateCode() {
        return challengeState;
    }
}

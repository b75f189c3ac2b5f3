/*
 * Carries a single flag telling whether a challenge is available, written and read through plain
 * accessors.
 */
package com.jalradex.onetrivia.app.android.network.api.models.notifications;

public class ChallengePushParams {
    private boolean challengeAvailable;

    public void setChallengeAvailable(boolean challengeAvailable) {
        this.challengeAvailable = challengeAvailable;
    }

    public boolean isChallengeAvailable() {
        return challengeAvailable;
    }
}

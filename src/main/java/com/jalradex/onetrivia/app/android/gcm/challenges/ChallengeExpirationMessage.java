package com.jalradex.onetrivia.app.android.gcm.challenges;

/**
 * The {@code ChallengeExpirationMessage} class models an entity of the expired challenges count
 */
public class ChallengeExpirationMessage extends ChallengePushMessage {
    private int level;

    public int getLevel() {
        return level;
    }

    /**
     * Stores the incoming count in level, so getLevel returns what is passed here.
     */
    @Override
    public void setChallengesCount(int level) {
        this.level = level;
    }
}

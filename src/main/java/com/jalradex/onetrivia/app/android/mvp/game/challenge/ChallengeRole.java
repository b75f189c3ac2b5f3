/*
 * Names the two sides of a challenge: the player who created it and the one who received it.
 */
package com.jalradex.onetrivia.app.android.mvp.game.challenge;

public enum ChallengeRole {
    CREATOR, RECIPIENT
}

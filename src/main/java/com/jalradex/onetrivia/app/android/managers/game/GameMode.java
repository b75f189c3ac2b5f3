/*
 * Solo play, or a challenge played live or against stored answers.
 */
package com.jalradex.onetrivia.app.android.managers.game;

public enum GameMode {
    SOLO,
    CHALLENGE_SYNC,
    CHALLENGE_ASYNC,
    CHALLENGE_ASYNC_FULL_GHOST
}

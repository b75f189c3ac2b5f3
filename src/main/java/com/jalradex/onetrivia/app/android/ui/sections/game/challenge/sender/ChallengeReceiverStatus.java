/*
 * The opponent's answer to a challenge. ACCEPTED and REJECTED get their own screens, and any other
 * status shows the do-not-wait screen.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

public enum ChallengeReceiverStatus {
    ACCEPTED,
    REJECTED,
    BUSY,
    WAITING,
}

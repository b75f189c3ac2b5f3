/*
 * Bus event that delivers a ChallengeReceiverStatus to subscribers; the status is set once in the
 * constructor and read back unchanged through getStatus.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender.ChallengeReceiverStatus;

/**
 * Событие, которое передаёт <code>ChallengeReceiverStatus</code>.
 */
public class UpdateReceiverChallengeStatusEvent {
	private ChallengeReceiverStatus status;
	
	public UpdateReceiverChallengeStatusEvent(final ChallengeReceiverStatus status) {
		this.status = status;
	}
	
	public ChallengeReceiverStatus getStatus() {
		return status;
	}
}

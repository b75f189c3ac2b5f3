/*
 * Holds one ChallengePushMessage for showing a match-result snackbar; it is fixed at construction.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.notifications;

import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;

public class ShowMatchResultSnackbarPushEvent {

	private ChallengePushMessage pushMessage;

	public ShowMatchResultSnackbarPushEvent(ChallengePushMessage pushMessage) {
		this.pushMessage = pushMessage;
	}

	public ChallengePushMessage getPushMessage() {
		return pushMessage;
	}

	@Override
	public String toString() {
		// The printed label is ShowMatchResultSnackbarEvent, without Push, so log searches should
		// use that name.
		return "ShowMatchResultSnackbarEvent{" +
				"pushMessage=" + pushMessage +
				'}';
	}
}

/*
 * Mutable event pairing a rejection flag with an optional ChallengePushModel; both fields can be
 * changed after construction, and toString prints both.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.notifications;

import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;

public class PushRejectEvent {

	private boolean rejected;
	private ChallengePushModel pushModel;

	/**
	 * The push model stays null here, so getPushModel must be null-checked by subscribers.
	 */
	public PushRejectEvent(boolean rejected) {
		this.rejected = rejected;
	}

	public PushRejectEvent(boolean rejected, ChallengePushModel pushModel) {
		this.rejected = rejected;
		this.pushModel = pushModel;
	}

	public boolean isRejected() {
		return rejected;
	}

	/**
	 * Setters let a subscriber alter the event after posting, which any later subscriber of the
	 * same instance will see.
	 */
	public void setRejected(boolean rejected) {
		this.rejected = rejected;
	}

	public ChallengePushModel getPushModel() {
		return pushModel;
	}

	public void setPushModel(ChallengePushModel pushModel) {
		this.pushModel = pushModel;
	}

	@Override
	public String toString() {
		return "PushRejectEvent{" +
				"rejected=" + rejected +
				", pushModel=" + pushModel +
				'}';
	}
}

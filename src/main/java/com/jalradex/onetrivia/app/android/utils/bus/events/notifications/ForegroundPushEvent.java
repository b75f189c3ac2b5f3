/*
 * Wraps one push message for subscribers; the constructor accepts any BasicPushMessage, and
 * toString prints the wrapped message.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.notifications;

import com.jalradex.onetrivia.app.android.gcm.BasicPushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;

public class ForegroundPushEvent {
	private BasicPushMessage message;

	public ForegroundPushEvent(BasicPushMessage message) {
		this.message = message;
	}

	public BasicPushMessage getPushMessage() {
		return message;
	}

	/**
	 * Narrower than the constructor: only a ChallengePushMessage can replace the held message,
	 * though the getter still returns it as BasicPushMessage.
	 */
	public void setPushMessage(ChallengePushMessage message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "ReceiveForegroundPush{" +
				"message=" + message +
				'}';
	}
}

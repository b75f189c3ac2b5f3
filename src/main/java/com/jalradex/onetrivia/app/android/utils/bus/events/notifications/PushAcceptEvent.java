/*
 * Holds a flag that only the constructor sets. Only toString reads it, printing e.g.
 * PushAcceptEvent{accepted=true}.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.notifications;

/**
 * Event dispatched when a challenge from a push has been accepted.
 */
public class PushAcceptEvent {

	private boolean accepted;

	public PushAcceptEvent(boolean accepted) {
		this.accepted = accepted;
	}

	@Override
	public String toString() {
		return "PushAcceptEvent{" +
				"accepted=" + accepted +
				'}';
	}
}

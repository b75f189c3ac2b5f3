/*
 * Delivers the new username to subscribers; the value is fixed once constructed.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.profile;

public class ChangedUsernameEvent {

	private String newUsername;

	public ChangedUsernameEvent(String newUsername) {
		this.newUsername = newUsername;
	}

	public String getNewUsername() {
		return newUsername;
	}

}

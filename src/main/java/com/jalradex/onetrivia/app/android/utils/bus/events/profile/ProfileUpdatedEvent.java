/*
 * Immutable event holding an updated display name and photo URL, both set once in the constructor.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.profile;

public class ProfileUpdatedEvent {

	private String updatedName;
	private String photoUrl;

	public ProfileUpdatedEvent(String updatedName, String photoUrl) {
		this.updatedName = updatedName;
		this.photoUrl = photoUrl;
	}

	public String getUpdatedName() {
		return updatedName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

}

/*
 * Bus event reporting a failed game creation. It carries the error text, a separate error code
 * string and the opponent's profile, all set only in the constructor with no setters, so a
 * subscriber has both a text to show and a code to test, plus the profile of the player the game
 * was meant to be against.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Event that indicates an error received during game creation.
 */
public class GameCreationErrorReceivedEvent {
	
	private String errorMessage;
	private String errorMessageCode;
	private UserProfile opponentProfile;
	
	public GameCreationErrorReceivedEvent(String errorMessage, String errorMessageCode, UserProfile opponentProfile) {
		this.errorMessage = errorMessage;
		this.errorMessageCode = errorMessageCode;
		this.opponentProfile = opponentProfile;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public String getErrorMessageCode() {
		return errorMessageCode;
	}
	
	public UserProfile getOpponentProfile() {
		return opponentProfile;
	}
}

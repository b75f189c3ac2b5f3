package com.jalradex.onetrivia.app.android.utils.bus.events;

/**
 * Event carrying a text answer received from server.
 */
public class ServerTextAnswerEvent {
	private String message;
	
	/**
	 * The message is stored as passed and is not checked for null.
	 */
	public ServerTextAnswerEvent(final String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
}

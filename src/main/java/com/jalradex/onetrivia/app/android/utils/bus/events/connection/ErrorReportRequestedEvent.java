/*
 * Holds one message string, set once when the error-report request is posted.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.connection;

public class ErrorReportRequestedEvent {

	private String mMessage;

	public ErrorReportRequestedEvent(String message) {
		this.mMessage = message;
	}

	public String getMessage() {
		return this.mMessage;
	}

}

/*
 * Carries styled text and the MovementMethod a TextView should use with it; both can be replaced
 * after construction.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.poster;

import android.text.SpannableString;
import android.text.method.MovementMethod;

public class SetLicenseTextEvent {

	private SpannableString text;
	/**
	 * Decides how a TextView handles touches on the text; for example, LinkMovementMethod makes
	 * clickable spans respond.
	 */
	private MovementMethod movementMethod;

	public SetLicenseTextEvent(SpannableString text, MovementMethod movementMethod) {
		this.text = text;
		this.movementMethod = movementMethod;
	}

	public SpannableString getText() {
		return text;
	}

	public void setText(SpannableString text) {
		this.text = text;
	}

	public MovementMethod getMovementMethod() {
		return movementMethod;
	}

	public void setMovementMethod(MovementMethod movementMethod) {
		this.movementMethod = movementMethod;
	}

	@Override
	public String toString() {
		// SpannableString's toString yields the plain characters only, so spans are not shown in
		// this output.
		return "SetLicenseTextEvent{" +
				"text=" + text +
				", movementMethod=" + movementMethod +
				'}';
	}
}

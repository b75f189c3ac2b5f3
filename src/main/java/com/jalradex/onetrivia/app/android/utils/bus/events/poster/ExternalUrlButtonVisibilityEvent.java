/*
 * Tells subscribers whether the external-link button should show and what caption it should carry.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.poster;

public class ExternalUrlButtonVisibilityEvent {


	private boolean visible;
	/**
	 * May be set independently of visible through its own setter, so a hidden button can still
	 * hold a caption.
	 */
	private String captionText;

	public ExternalUrlButtonVisibilityEvent(boolean visible, String captionText) {
		this.visible = visible;
		this.captionText = captionText;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getCaptionText() {
		return captionText;
	}

	public void setCaptionText(String captionText) {
		this.captionText = captionText;
	}

}

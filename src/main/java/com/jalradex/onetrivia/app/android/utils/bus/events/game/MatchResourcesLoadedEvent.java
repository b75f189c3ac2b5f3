/*
 * Event carrying a success flag and an optional Match, each set only by whichever constructor the
 * poster picks.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.game;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;

public class MatchResourcesLoadedEvent {

	private boolean isSuccessful;
	private Match match;

	/**
	 * Leaves the flag false and the match null.
	 */
	public MatchResourcesLoadedEvent() {
	}

	public MatchResourcesLoadedEvent(boolean isSuccessful, Match match) {
		this.isSuccessful = isSuccessful;
		this.match = match;
	}

	/**
	 * The match stays null with this constructor.
	 */
	public MatchResourcesLoadedEvent(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	/**
	 * The flag keeps its default of false here, even though a match is supplied.
	 */
	public MatchResourcesLoadedEvent(Match match) {
		this.match = match;
	}

	public Match getMatch() {
		return this.match;
	}

	public boolean isSuccessful() {
		return this.isSuccessful;
	}

}

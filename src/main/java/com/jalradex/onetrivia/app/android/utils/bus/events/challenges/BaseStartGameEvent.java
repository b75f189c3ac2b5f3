/*
 * Shared base for game-start bus events, holding the match to play and whether its resources are
 * already loaded. Both values have setters, so a handler can replace the match or change the
 * loaded flag on the same event after it is built.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;

/**
 * Base event that corresponds to the start of a game
 */
public abstract class BaseStartGameEvent {
	private Match match;
	private boolean resourcesLoaded;
	
	public BaseStartGameEvent(Match match, boolean resourcesLoaded) {
		this.match = match;
		this.resourcesLoaded = resourcesLoaded;
	}
	
	public Match getMatch() {
		return match;
	}
	
	public void setMatch(final Match match) {
		this.match = match;
	}
	
	public boolean areResourcesLoaded() {
		return resourcesLoaded;
	}
	
	public void setResourcesLoaded(final boolean resourcesLoaded) {
		this.resourcesLoaded = resourcesLoaded;
	}
}

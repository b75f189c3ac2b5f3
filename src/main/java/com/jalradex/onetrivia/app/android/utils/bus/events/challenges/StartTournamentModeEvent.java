package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;

/**
 * Event that corresponds to the start of the tournament mode of the game
 */
public class StartTournamentModeEvent extends BaseStartGameEvent {
	/**
	 * Adds nothing to BaseStartGameEvent; the type alone tells subscribers which mode starts.
	 */
	public StartTournamentModeEvent(Match match, boolean resourcesLoaded) {
		super(match, resourcesLoaded);
	}
}

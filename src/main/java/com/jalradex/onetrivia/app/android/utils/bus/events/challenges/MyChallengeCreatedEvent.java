/*
 * Bus event for a challenge created by the current player, carrying the resulting match and the
 * opponent's profile. Both fields are set only in the constructor and are never reassigned, so
 * every subscriber reads the same match and profile references.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * Event dispatched when my challenge created.
 */
public class MyChallengeCreatedEvent {
	private Match currentMatch;
	private UserProfile opponentProfile;
	
	public MyChallengeCreatedEvent(final Match currentMatch, final UserProfile opponentProfile) {
		this.currentMatch = currentMatch;
		this.opponentProfile = opponentProfile;
	}
	
	public Match getCurrentMatch() {
		return currentMatch;
	}
	
	public UserProfile getOpponentProfile() {
		return opponentProfile;
	}
}

/*
 * Bus event carrying the updated list of recently played challenges. The constructor keeps the
 * passed list reference and the getter returns that same reference, so a change made to the list
 * by the poster or by any subscriber is seen by every holder.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;

import java.util.List;

/**
 * Event notifies that list of recently played challenges updated.
 */
public class ChallengesListRecentlyUpdated {
	private List<Challenge> recentlyPlayedChallenges;
	
	public ChallengesListRecentlyUpdated(final List<Challenge> recentlyPlayedChallenges) {
		this.recentlyPlayedChallenges = recentlyPlayedChallenges;
	}
	
	public List<Challenge> getRecentlyPlayedChallenges() {
		return recentlyPlayedChallenges;
	}
}

/*
 * Bus event carrying the updated list of incoming challenges. The constructor keeps the passed
 * list reference and the getter returns it as is, so subscribers get exactly what the poster
 * passed, including null.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;

import java.util.List;

/**
 * Event notifies that list of incoming(received) challenges updated.
 */
public class ChallengesListIncomingUpdatedEvent {
	private List<Challenge> challengeList;
	
	public ChallengesListIncomingUpdatedEvent(final List<Challenge> challengeList) {
		this.challengeList = challengeList;
	}
	
	public List<Challenge> getChallengeList() {
		return challengeList;
	}
}

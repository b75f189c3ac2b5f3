package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;

/**
 * Event that corresponds to the beginning of the ghost mode of the game
 */
public class StartGhostModeEvent extends BaseStartGameEvent {
	private ChallengePushMessage pushMessage;
	
	/**
	 * The push message comes first here, while the match and the resources flag go to
	 * BaseStartGameEvent.
	 */
	public StartGhostModeEvent(ChallengePushMessage pushMessage, Match match, boolean resourcesLoaded) {
		super(match, resourcesLoaded);
		this.pushMessage = pushMessage;
	}
	
	public ChallengePushMessage getPushMessage() {
		return pushMessage;
	}
}

/*
 * Bus event signalling that an opponent's challenge was created, carrying the match id and whether
 * that match is ready to start; both are set only in the constructor.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

/**
 * Event dispatched when opponents challenge created
 */
public class OpponentsChallengeCreatedEvent {
	private int matchId;
	private boolean readyToStart;
	
	public OpponentsChallengeCreatedEvent(final int matchId, final boolean readyToStart) {
		this.matchId = matchId;
		this.readyToStart = readyToStart;
	}
	
	public int getMatchId() {
		return matchId;
	}
	
	public boolean isReadyToStart() {
		return readyToStart;
	}
}

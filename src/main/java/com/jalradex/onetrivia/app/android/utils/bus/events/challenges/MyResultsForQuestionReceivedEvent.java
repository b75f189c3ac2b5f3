/*
 * Bus event with the outcome of the current player's answer to a question, given as three
 * independent flags: whether this player answered first, whether this player's own answer was
 * received, and whether the opponent's points were received. All three are set only in the
 * constructor.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.challenges;

/**
 * Event dispatched when my results of question received
 */
public class MyResultsForQuestionReceivedEvent {
	private boolean myPlayerAnsweredFirst;
	private boolean receivedMyAnswer;
	private boolean opponentsPointsReceived;
	
	public MyResultsForQuestionReceivedEvent(boolean myPlayerAnsweredFirst, boolean receivedMyAnswer, boolean opponentsPointsReceived) {
		this.myPlayerAnsweredFirst = myPlayerAnsweredFirst;
		this.receivedMyAnswer = receivedMyAnswer;
		this.opponentsPointsReceived = opponentsPointsReceived;
	}
	
	public boolean hasMyPlayerAnsweredFirst() {
		return myPlayerAnsweredFirst;
	}
	
	public boolean hasReceivedMyAnswer() {
		return receivedMyAnswer;
	}
	
	public boolean isOpponentsPointsReceived() {
		return opponentsPointsReceived;
	}
}

/*
 * Carries a coin amount as a long; unlike most events here it has a setter, so the value can
 * change after posting.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.profile;

public class UserBalanceRetrievedEvent {

	/**
	 * The amount of user balance to be set
	 */
	private long userCoinsAmount;

	public UserBalanceRetrievedEvent(long userCoinsAmount) {
		this.userCoinsAmount = userCoinsAmount;
	}

	public long getUserCoinsAmount() {
		return userCoinsAmount;
	}

	/**
	 * Any subscriber calling this alters the amount seen by later subscribers of this same
	 * instance.
	 */
	public void setUserCoinsAmount(long userCoinsAmount) {
		this.userCoinsAmount = userCoinsAmount;
	}

}

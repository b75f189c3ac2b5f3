package com.jalradex.onetrivia.app.android.utils.bus;

/**
 * Non-blocking single instance event bus, processes event in UI thread
 */
public class ChallengeEventBus extends MainThreadBus {
	private static ChallengeEventBus instance;
	
	private ChallengeEventBus() {
	}
	
	/**
	 * Created on the first call and separate from the AppEventBus instance.
	 */
	public static ChallengeEventBus getInstance() {
		if (instance == null) {
			instance = new ChallengeEventBus();
			}
		return instance;
	}
}

package com.jalradex.onetrivia.app.android.utils.bus;

/**
 * Non-blocking single instance event bus, processes event in UI thread
 */
public class AppEventBus extends MainThreadBus {
	private static AppEventBus instance;
	
	private AppEventBus() {
	}
	
	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static AppEventBus getInstance() {
		if (instance == null) {
			instance = new AppEventBus();
			}
		return instance;
	}
}

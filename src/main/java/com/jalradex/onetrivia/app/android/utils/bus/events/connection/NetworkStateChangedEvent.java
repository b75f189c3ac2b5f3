/*
 * Tells subscribers whether the network is now enabled or disabled, through a flag fixed at
 * construction.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.connection;

public class NetworkStateChangedEvent {

	private boolean networkEnabled;

	public NetworkStateChangedEvent(boolean networkEnabled) {
		this.networkEnabled = networkEnabled;
	}

	public boolean isNetworkEnabled() {
		return networkEnabled;
	}

}

package com.jalradex.onetrivia.app.android.utils.bus;

import android.os.Handler;
import android.os.Looper;

/**
 * Bus that delivers events posted from background threads on the main thread.
 */
public abstract class MainThreadBus extends com.squareup.otto.Bus {
	/**
	 * Bound to the main looper, so posted runnables run on the main thread whichever thread built
	 * the bus.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	
	@Override
	public void post(final Object event) {
		// On the main thread, super.post runs directly and synchronously. From any other thread, it
		// is queued to run on the main thread later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.post(event);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					MainThreadBus.super.post(event);
				}
			});
			}
	}
}

/*
 * RetryListener for GuestSoloGameResultsActivity whose onRetry calls finish on the activity rather
 * than retrying anything itself; create is the only way to build one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.ui.listeners.RetryListener;

final class GuestFinishListener implements RetryListener {
    private final GuestSoloGameResultsActivity arg$1;

    private GuestFinishListener(GuestSoloGameResultsActivity guestSoloGameResultsActivity) {
        this.arg$1 = guestSoloGameResultsActivity;
    }

    public static RetryListener create(GuestSoloGameResultsActivity guestSoloGameResultsActivity) {
        return new GuestFinishListener(guestSoloGameResultsActivity);
    }

    @Override
    public void onRetry() {
        // Every retry call reaches finish; no call is filtered here.
        this.arg$1.finish();
    }
}

/*
 * Holds one position fixed at creation and, each time it runs, calls showCountdown on
 * FirstGameLoadingActivity with that position.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

final class FirstGameLoadingRunnable implements Runnable {

    private final FirstGameLoadingActivity activity;

    /**
     * Fixed per instance and passed unchanged to showCountdown on every run.
     */
    private final int position;

    private FirstGameLoadingRunnable(FirstGameLoadingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Runnable create(FirstGameLoadingActivity activity, int position) {
        return new FirstGameLoadingRunnable(activity, position);
    }

    @Override
    public void run() {
        activity.showCountdown(position);
    }

}

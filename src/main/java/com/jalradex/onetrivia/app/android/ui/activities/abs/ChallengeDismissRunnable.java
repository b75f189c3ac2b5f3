/*
 * Wraps a later call in a plain Runnable, so it can go to any API that takes one. Nothing happens
 * until run is called, and each run uses the same message.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;

/**
 * Runnable that fixes one activity and one ChallengePushMessage at creation; running it calls
 * BaseLogicActivity.showChallengeAcceptSnackbar with both.
 */
final class ChallengeDismissRunnable implements Runnable {
    private final BaseLogicActivity activity;

    private final ChallengePushMessage message;

    private ChallengeDismissRunnable(final BaseLogicActivity activity,
                                     final ChallengePushMessage message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * The constructor is private, so this factory is the only entry point, and it returns only the
     * Runnable type.
     */
    public static Runnable create(final BaseLogicActivity activity,
                                  final ChallengePushMessage message) {
        return new ChallengeDismissRunnable(activity, message);
    }

    @Override
    public void run() { activity.showChallengeAcceptSnackbar(message); }
}

/*
 * Runnable that holds an activity, a ChallengePushMessage, two ints and a boolean, all fixed at
 * creation. Run passes the last four to the activity's showChallengeSnackbar.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;

final class ChallengeRunnable implements Runnable {
    private final BaseLogicActivity activity;

    private final ChallengePushMessage message;

    private final int firstId;

    private final int secondId;

    private final boolean flag;

    private ChallengeRunnable(final BaseLogicActivity activity,
                              final ChallengePushMessage message, final int firstId,
                              final int secondId,
                              final boolean flag) {
        this.activity = activity;
        this.message = message;
        this.firstId = firstId;
        this.secondId = secondId;
        this.flag = flag;
    }

    /**
     * The arguments keep their order all the way to showChallengeSnackbar. Because firstId and
     * secondId are both int, swapping them at a call site would compile without warning and pass
     * the wrong values.
     */
    public static Runnable create(final BaseLogicActivity activity,
                                  final ChallengePushMessage message,
                                  final int firstId, final int secondId,
                                  final boolean flag) {
        return new ChallengeRunnable(activity, message, firstId, secondId, flag);
    }

    @Override
    public void run() { activity.showChallengeSnackbar(message, firstId, secondId, flag); }
}

/*
 * Runnable that, when run, calls loadResultsForGuest2 on the GameChallengeActivity passed to
 * create; the private constructor leaves create as the only way to build one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge;

final class ChallengeActivityRunnable implements Runnable {

    private final GameChallengeActivity activity;

    private ChallengeActivityRunnable(GameChallengeActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(GameChallengeActivity activity) {
        return new ChallengeActivityRunnable(activity);
    }

    @Override
    public void run() {
        activity.loadResultsForGuest2();
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.game;

/**
 * Runnable that calls startNextQuestionIfActive on the activity it holds when run.
 */
final class GameBaseStopRunnable implements Runnable {
    private final GameBaseActivity activity;

    private GameBaseStopRunnable(GameBaseActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(GameBaseActivity activity) {
        return new GameBaseStopRunnable(activity);
    }

    @Override
    public void run() {
        activity.startNextQuestionIfActive();
    }
}

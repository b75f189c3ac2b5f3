package com.jalradex.onetrivia.app.android.ui.sections.game;

/**
 * Runnable that passes a flag, fixed when it is created, to setupAnswersAndTimer each time it
 * runs.
 */
final class GameAnswersFlagRunnable implements Runnable {
    private final GameAnswersFragment fragment;
    private final boolean flag;

    private GameAnswersFlagRunnable(GameAnswersFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Runnable create(GameAnswersFragment fragment, boolean flag) {
        return new GameAnswersFlagRunnable(fragment, flag);
    }

    @Override
    public void run() {
        fragment.setupAnswersAndTimer(flag);
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.game;

/**
 * Runnable that calls enableCheats on the answers fragment each time it runs.
 */
final class GameAnswersRunnable implements Runnable {
    private final GameAnswersFragment fragment;

    private GameAnswersRunnable(GameAnswersFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(GameAnswersFragment fragment) {
        return new GameAnswersRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.enableCheats();
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.game;

/**
 * Runnable that asks the answers fragment to set up its text-based layout each time it runs.
 */
final class GameAnswersRefreshRunnable implements Runnable {
    private final GameAnswersFragment fragment;

    private GameAnswersRefreshRunnable(GameAnswersFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(GameAnswersFragment fragment) {
        return new GameAnswersRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.setupTextBasedLayout();
    }
}

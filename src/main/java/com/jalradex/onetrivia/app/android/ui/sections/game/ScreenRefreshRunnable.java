/*
 * Wraps a GameQuizFragment so that running it calls the fragment's showAnswers, letting the call
 * be posted or scheduled for later.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

final class ScreenRefreshRunnable implements Runnable {

    private final GameQuizFragment target;

    private ScreenRefreshRunnable(GameQuizFragment fragment) {
        this.target = fragment;
    }

    public static Runnable create(GameQuizFragment fragment) {
        return new ScreenRefreshRunnable(fragment);
    }

    @Override public void run() {
        target.showAnswers();
    }

}

/*
 * Wraps a GameQuizFragment so that running it calls the fragment's retryStart, letting the call be
 * posted or scheduled later.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

final class ScreenResumeRunnable implements Runnable {

    private final GameQuizFragment target;

    private ScreenResumeRunnable(GameQuizFragment target) {
        this.target = target;
    }

    public static Runnable create(GameQuizFragment target) {
        return new ScreenResumeRunnable(target);
    }

    @Override public void run() {
        target.retryStart();
    }
}

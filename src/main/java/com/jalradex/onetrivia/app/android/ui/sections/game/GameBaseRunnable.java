/*
 * Lets finishMatchSuccessfully run as a plain Runnable; the constructor is private, so create is
 * the only way to build one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

/**
 * Runnable that calls finishMatchSuccessfully on the activity it holds.
 */
final class GameBaseRunnable implements Runnable {
    private final GameBaseActivity activity;

    private GameBaseRunnable(GameBaseActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(GameBaseActivity activity) {
        return new GameBaseRunnable(activity);
    }

    @Override
    public void run() {
        activity.finishMatchSuccessfully();
    }
}

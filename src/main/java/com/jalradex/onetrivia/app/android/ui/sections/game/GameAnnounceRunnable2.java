/*
 * Wraps a GameAnnounceFragment in a Runnable whose run calls its scheduleAdvance, so that call can
 * be posted or delayed as a plain task.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

final class GameAnnounceRunnable2 implements Runnable {
    private final GameAnnounceFragment fragment;

    private GameAnnounceRunnable2(GameAnnounceFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(GameAnnounceFragment fragment) {
        return new GameAnnounceRunnable2(fragment);
    }

    @Override
    public void run() {
        fragment.scheduleAdvance();
    }
}

/*
 * Wraps a GameAnnounceFragment in a Runnable, so that running it calls the fragment's
 * postQuestionEvent and the call can be posted or scheduled for later.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

final class GameAnnounceRunnable implements Runnable {

    private final GameAnnounceFragment fragment;

    private GameAnnounceRunnable(GameAnnounceFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(GameAnnounceFragment fragment) {
        return new GameAnnounceRunnable(fragment);
    }

    @Override public void run() {
        fragment.postQuestionEvent();
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.game;

import rx.functions.Action0;

/**
 * Action0 that marks the image set, fixed when the action is created, as loaded.
 */
final class GameBaseCodeRunnable implements Action0 {
    private final GameBaseActivity activity;
    private final int code;

    private GameBaseCodeRunnable(GameBaseActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    public static Action0 create(GameBaseActivity activity, int code) {
        return new GameBaseCodeRunnable(activity, code);
    }

    @Override
    public void call() {
        activity.markImagesLoaded(code);
    }
}

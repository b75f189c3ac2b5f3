package com.jalradex.onetrivia.app.android.ui.sections.game;

import rx.functions.Action1;

/**
 * Passes a Throwable to failError, whereas GameBaseThrowableCallback sends it to handleError.
 */
final class GameBaseErrorCallback implements Action1 {
    private final GameBaseActivity activity;

    private GameBaseErrorCallback(GameBaseActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GameBaseActivity activity) {
        return new GameBaseErrorCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.failError((Throwable) o);
    }
}

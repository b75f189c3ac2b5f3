package com.jalradex.onetrivia.app.android.ui.sections.game;

import rx.functions.Action1;

/**
 * Passes a Throwable from an Rx stream to onNextQuestionLoadError. Any other type fails the cast.
 */
final class GameBaseThrowableCallback implements Action1 {
    private final GameBaseActivity activity;

    private GameBaseThrowableCallback(GameBaseActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GameBaseActivity activity) {
        return new GameBaseThrowableCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onNextQuestionLoadError((Throwable) o);
    }
}

/*
 * Action1 used as an Rx error handler: it holds one activity, set through create, and forwards
 * each received item to it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import rx.functions.Action1;

/**
 * Passes a Throwable to onPublishError, whereas GameBaseThrowableCallback sends it to
 * onNextQuestionLoadError.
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
        // An item that is not a Throwable makes this cast throw ClassCastException.
        activity.onPublishError((Throwable) o);
    }
}

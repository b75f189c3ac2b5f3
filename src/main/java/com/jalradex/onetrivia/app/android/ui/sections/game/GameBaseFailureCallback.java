package com.jalradex.onetrivia.app.android.ui.sections.game;

import rx.functions.Action1;

/**
 * Passes a Throwable from an Rx stream to onAnswerPublishFailed. Other types fail the cast.
 */
final class GameBaseFailureCallback implements Action1 {
    private final GameBaseActivity activity;

    private GameBaseFailureCallback(GameBaseActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GameBaseActivity activity) {
        return new GameBaseFailureCallback(activity);
    }

    @Override
    public void call(Object o) {
        activity.onAnswerPublishFailed((Throwable) o);
    }
}

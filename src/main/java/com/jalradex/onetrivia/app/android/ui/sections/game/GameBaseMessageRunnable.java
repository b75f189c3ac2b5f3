/*
 * Action0 that captures an activity and a message when created, and passes that same message to
 * finishWithFailure each time call runs.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import rx.functions.Action0;

final class GameBaseMessageRunnable implements Action0 {
    private final GameBaseActivity activity;
    private final String message;

    private GameBaseMessageRunnable(GameBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public static Action0 create(GameBaseActivity activity, String message) {
        return new GameBaseMessageRunnable(activity, message);
    }

    @Override
    public void call() {
        activity.finishWithFailure(message);
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.game;

import rx.functions.Action0;

/**
 * Action0 that calls onAllAnswersPublished on the activity, for use as an Rx completion action.
 */
final class GameBaseCompleteRunnable implements Action0 {
    private final GameBaseActivity activity;

    private GameBaseCompleteRunnable(GameBaseActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(GameBaseActivity activity) {
        return new GameBaseCompleteRunnable(activity);
    }

    @Override
    public void call() {
        activity.onAllAnswersPublished();
    }
}

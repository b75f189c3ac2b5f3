/*
 * RxJava Action0 that calls finishMatchSuccessfully on the GameChallengeActivity captured by
 * create, usable wherever an Action0, such as a completion handler, is expected.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge;

import rx.functions.Action0;

final class ChallengeCallAction implements Action0 {

    private final GameChallengeActivity activity;

    private ChallengeCallAction(GameChallengeActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(GameChallengeActivity activity) {
        return new ChallengeCallAction(activity);
    }

    @Override
    public void call() {
        activity.finishMatchSuccessfully();
    }
}

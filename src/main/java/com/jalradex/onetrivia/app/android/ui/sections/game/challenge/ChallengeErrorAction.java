/*
 * RxJava Action1 that casts each value to Throwable and passes it to onPublishError of the
 * activity captured by create; a value that is not a Throwable throws ClassCastException.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge;

import rx.functions.Action1;

final class ChallengeErrorAction implements Action1 {

    private final GameChallengeActivity activity;

    private ChallengeErrorAction(GameChallengeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GameChallengeActivity activity) {
        return new ChallengeErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        Throwable t = (Throwable) o;
        activity.onPublishError(t);
    }
}

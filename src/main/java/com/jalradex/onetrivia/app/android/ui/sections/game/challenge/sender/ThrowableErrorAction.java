/*
 * A single shared, stateless RxJava error action that hands each Throwable it receives to the
 * static ChallengeSenderFragment.onQuestionLoadFailed, so it holds no fragment reference.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

import rx.functions.Action1;

final class ThrowableErrorAction implements Action1<Throwable> {

    private static final ThrowableErrorAction INSTANCE = new ThrowableErrorAction();

    private ThrowableErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        ChallengeSenderFragment.onQuestionLoadFailed(throwable);
    }
}

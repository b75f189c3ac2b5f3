/*
 * Adapts a ChallengeSenderFragment into a RetryListener, so a retry ends that fragment through
 * finishWithStartGame; the private constructor leaves the static of factory as the only way to
 * create one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

import com.jalradex.onetrivia.app.android.ui.listeners.RetryListener;

final class PresenterAnswerAction implements RetryListener {

    private final ChallengeSenderFragment presenter;

    private PresenterAnswerAction(ChallengeSenderFragment uzivatelia) {
        presenter = uzivatelia;
    }

    public static RetryListener of(ChallengeSenderFragment uzivatelia) {
        return new PresenterAnswerAction(uzivatelia);
    }

    @Override
    public void onRetry() {
        presenter.finishWithStartGame();
    }
}

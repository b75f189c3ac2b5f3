/*
 * Wraps a ChallengeSenderFragment as a RetryListener whose onRetry calls finishWithStartGame on
 * it, the same call PresenterAnswerAction makes; instances come only from the static of factory.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

import com.jalradex.onetrivia.app.android.ui.listeners.RetryListener;

final class PresenterUpdateAction implements RetryListener {

    private final ChallengeSenderFragment presenter;

    private PresenterUpdateAction(ChallengeSenderFragment uzivatelia) {
        presenter = uzivatelia;
    }

    public static RetryListener of(ChallengeSenderFragment uzivatelia) {
        return new PresenterUpdateAction(uzivatelia);
    }

    @Override
    public void onRetry() {

        presenter.finishWithStartGame();
    }
}

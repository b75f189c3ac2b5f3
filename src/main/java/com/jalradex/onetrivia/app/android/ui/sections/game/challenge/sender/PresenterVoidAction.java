/*
 * Turns a ChallengeSenderFragment into an RxJava Action0 whose call invokes onImagesLoaded on that
 * fragment, for places that expect a no-argument callback.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

import rx.functions.Action0;

final class PresenterVoidAction implements Action0 {

    private final ChallengeSenderFragment presenter;

    private PresenterVoidAction(ChallengeSenderFragment uzivatelia) {
        presenter = uzivatelia;
    }

    public static Action0 of(ChallengeSenderFragment presenter) {
        return new PresenterVoidAction(presenter);
    }

    @Override
    public void call() {
        presenter.onImagesLoaded();
    }
}

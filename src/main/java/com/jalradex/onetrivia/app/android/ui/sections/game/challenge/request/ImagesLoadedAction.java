/*
 * Rx completion action that calls the controller's onImagesLoaded, which marks images cached and
 * may send START_GAME.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request;

import rx.functions.Action0;

final class ImagesLoadedAction implements Action0 {
    private final ChallengeReceiverController controller;

    private ImagesLoadedAction(ChallengeReceiverController controller) {
        this.controller = controller;
    }

    public static Action0 create(ChallengeReceiverController controller) {
        return new ImagesLoadedAction(controller);
    }

    @Override
    public void call() {
        this.controller.onImagesLoaded();
    }
}

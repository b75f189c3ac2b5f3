/*
 * Rx error action that casts the received object to Throwable and passes it to the controller's
 * logLoadError, which only logs its message.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request;

import rx.functions.Action1;

final class LoadErrorAction implements Action1 {
    private final ChallengeReceiverController controller;

    private LoadErrorAction(ChallengeReceiverController controller) {
        this.controller = controller;
    }

    public static Action1 create(ChallengeReceiverController controller) {
        return new LoadErrorAction(controller);
    }

    @Override
    public void call(Object throwable) {
        this.controller.logLoadError((Throwable) throwable);
    }
}

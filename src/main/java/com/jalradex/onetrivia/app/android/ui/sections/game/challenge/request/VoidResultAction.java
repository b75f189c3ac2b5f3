/*
 * Shared stateless Rx item action that casts each item to Void and passes it to the controller's
 * static onVoidResult, which ignores it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request;

import rx.functions.Action1;

final class VoidResultAction implements Action1 {
    private static final VoidResultAction INSTANCE = new VoidResultAction();

    private VoidResultAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object result) {
        ChallengeReceiverController.onVoidResult((Void) result);
    }


}

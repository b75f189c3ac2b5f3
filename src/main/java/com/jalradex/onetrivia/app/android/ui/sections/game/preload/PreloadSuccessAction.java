/*
 * Shared, stateless item handler for preload subscriptions: it casts the received object to Void
 * and passes it to ImagePreloader.onImagesLoaded, which does nothing with it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.preload;

import rx.functions.Action1;

final class PreloadSuccessAction implements Action1 {

    private static final PreloadSuccessAction INSTANCE = new PreloadSuccessAction();

    private PreloadSuccessAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ImagePreloader.onImagesLoaded((Void) o);
    }
}

/*
 * Shared, stateless error handler for preload subscriptions: it casts the received object to
 * Throwable and passes it to ImagePreloader.onPreloadError, which marks the game inactive.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.preload;

import rx.functions.Action1;

final class PreloadErrorAction implements Action1 {

    private static final PreloadErrorAction INSTANCE = new PreloadErrorAction();

    private PreloadErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ImagePreloader.onPreloadError((Throwable) o);
    }
}

/*
 * Shared stateless Action1 that casts each item to Void and passes it to the static
 * onImagesLoaded; get always returns the same instance.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import rx.functions.Action1;

final class GameBaseEmptyCallback implements Action1 {
    private static final GameBaseEmptyCallback instance = new GameBaseEmptyCallback();

    private GameBaseEmptyCallback() {
    }

    public static Action1 get() {
        return instance;
    }

    @Override
    public void call(Object o) {
        GameBaseActivity.onImagesLoaded((Void) o);
    }
}

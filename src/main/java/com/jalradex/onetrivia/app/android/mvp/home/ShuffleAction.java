/*
 * Stateless Action1 that shuffles the emitted List in place with Collections.shuffle. The caller's
 * list object itself is reordered.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

final class ShuffleAction implements Action1 {

    private static final ShuffleAction INSTANCE = new ShuffleAction();

    private ShuffleAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // An unmodifiable list throws UnsupportedOperationException here.
        Collections.shuffle((List) o);
    }
}

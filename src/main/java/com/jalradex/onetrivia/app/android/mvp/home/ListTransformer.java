/*
 * Stateless Func1 that casts its input to a raw List and returns
 * RandomChallengeLoadingPresenter.toIterable for it. The cast does not check the element type.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.List;

import rx.functions.Func1;

final class ListTransformer implements Func1 {

    private static final ListTransformer INSTANCE = new ListTransformer();

    private ListTransformer() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RandomChallengeLoadingPresenter.toIterable((List) o);
    }

}

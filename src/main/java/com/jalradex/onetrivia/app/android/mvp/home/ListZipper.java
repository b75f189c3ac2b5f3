/*
 * Stateless Func2 that combines two emitted raw Lists through the static createChallengeData. The
 * lists are passed in the order the zipper receives them.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.List;

import rx.functions.Func2;

final class ListZipper implements Func2 {

    private static final ListZipper INSTANCE = new ListZipper();

    private ListZipper() {
    }

    public static Func2 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o2) {
        return RandomChallengeLoadingPresenter.createChallengeData((List) o, (List) o2);
    }

}

/*
 * Func1 bound to one presenter that maps each emitted Integer to the value returned by
 * getMyCategoryPosition. The presenter does the lookup, so the mapper holds no other state.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import rx.functions.Func1;

final class IntegerMapper implements Func1 {

    private final RandomChallengeLoadingPresenter presenter;

    private IntegerMapper(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(RandomChallengeLoadingPresenter presenter) {
        return new IntegerMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.getMyCategoryPosition((Integer) o);
    }


}

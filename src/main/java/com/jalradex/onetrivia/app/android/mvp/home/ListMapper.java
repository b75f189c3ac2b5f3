/*
 * Stateless Func1 that casts its input to a raw List and returns the static extractPhotos result
 * for it. One shared instance is used.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import java.util.List;

import rx.functions.Func1;

final class ListMapper implements Func1 {

    private static final ListMapper INSTANCE = new ListMapper();

    private ListMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RandomChallengeLoadingPresenter.extractPhotos((List) o);
    }

}

/*
 * Stateless Func1 that casts each item to BaseCategoryItem and returns the result of the
 * presenter's static asCategory. The single INSTANCE is shared, since the mapper holds no state.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import rx.functions.Func1;

final class BaseCategoryMapper implements Func1 {

    private static final BaseCategoryMapper INSTANCE = new BaseCategoryMapper();

    private BaseCategoryMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RandomChallengeLoadingPresenter.asCategory((BaseCategoryItem) o);
    }

}

/*
 * Stateless RxJava Func1 that casts each item to BaseCategoryItem and returns
 * RandomChallengeLoadingPresenter.isCategory for it. One shared instance serves every stream.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import rx.functions.Func1;

final class BaseCategoryLabelMapper implements Func1 {

    private static final BaseCategoryLabelMapper INSTANCE = new BaseCategoryLabelMapper();

    private BaseCategoryLabelMapper() {
    }
    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // A non-BaseCategoryItem argument throws ClassCastException here.
        return RandomChallengeLoadingPresenter.isCategory((BaseCategoryItem) o);
    }
}

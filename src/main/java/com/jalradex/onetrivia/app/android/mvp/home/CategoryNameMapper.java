/*
 * Stateless Func1, exposed as one shared instance, that casts each item to BaseCategoryItem and
 * returns the static isSubCategory result from RandomChallengeLoadingPresenter.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import rx.functions.Func1;

final class CategoryNameMapper implements Func1 {

    private static final CategoryNameMapper INSTANCE = new CategoryNameMapper();

    private CategoryNameMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Items of any other type throw ClassCastException.
        return RandomChallengeLoadingPresenter.isSubCategory((BaseCategoryItem) o);
    }
}

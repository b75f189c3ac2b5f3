/*
 * Stateless Func1 that casts each item to BaseCategoryItem and returns the presenter's static
 * asSubCategory result for it. One shared instance is handed out by instance.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import rx.functions.Func1;

final class CategoryIdMapper implements Func1 {

    private static final CategoryIdMapper INSTANCE = new CategoryIdMapper();

    private CategoryIdMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RandomChallengeLoadingPresenter.asSubCategory((BaseCategoryItem) o);
    }

}

package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;

import rx.functions.Func1;

/**
 * Shared stateless mapper that returns the static isSameCategory result for each Category.
 */
final class CategoryTitleMapper implements Func1 {

    private static final CategoryTitleMapper INSTANCE = new CategoryTitleMapper();

    private CategoryTitleMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RandomChallengeLoadingPresenter.isSameCategory((Category) o);
    }
}

package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

/**
 * Single stateless instance forwarding to isCategory. An input that is not a
 * BaseCategoryItem throws ClassCastException.
 */
final class CategoryItemResolver implements rx.functions.Func1 {
    private static final CategoryItemResolver INSTANCE = new CategoryItemResolver();

    private CategoryItemResolver() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(Object item) {
        return RandomChallengePresenter.isCategory((BaseCategoryItem) item);
    }
}

package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

/**
 * Stateless adapter kept as a single instance. Each BaseCategoryItem goes to asCategory, and
 * any other input fails the cast.
 */
final class CategoryMapper implements rx.functions.Func1 {
    private static final CategoryMapper INSTANCE = new CategoryMapper();

    private CategoryMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object item) {
        return RandomChallengePresenter.asCategory((BaseCategoryItem) item);
    }
}

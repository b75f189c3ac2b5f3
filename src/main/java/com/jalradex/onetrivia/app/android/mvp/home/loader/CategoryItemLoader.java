package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

/**
 * Binds one presenter so matchesCategoryItem can act on it. Each item must be a BaseCategoryItem, or
 * the cast throws.
 */
final class CategoryItemLoader implements rx.functions.Func1 {
    private final RandomChallengePresenter owner;

    private CategoryItemLoader(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(RandomChallengePresenter owner) {
        return new CategoryItemLoader(owner);
    }

    @Override
    public Object call(Object item) {
        return owner.matchesCategoryItem((BaseCategoryItem) item);
    }
}

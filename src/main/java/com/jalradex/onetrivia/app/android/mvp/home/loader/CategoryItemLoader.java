package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

/**
 * Binds one presenter so loadCategoryItem can act on it. Each item must be a BaseCategoryItem, or
 * the cast throws.
 */
final class CategoryItemLoader implements rx.c.f {
    private final RandomChallengePresenter owner;

    private CategoryItemLoader(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.c.f create(RandomChallengePresenter owner) {
        return new CategoryItemLoader(owner);
    }

    @Override
    public Object call(Object item) {
        return RandomChallengePresenter.loadCategoryItem(owner, (BaseCategoryItem) item);
    }
}

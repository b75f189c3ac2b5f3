/*
 * Defers choosing a category. create binds a presenter and one Category, and each later call
 * passes that same category to the presenter's selectCategory.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;

/**
 * Both fields are final, so repeated calls always act on the same pair.
 */
final class CategoryAction implements rx.functions.Action0 {

    private final RandomChallengePresenter owner;
    private final Category category;

    private CategoryAction(RandomChallengePresenter owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    public static rx.functions.Action0 create(RandomChallengePresenter owner, Category category) {
        return new CategoryAction(owner, category);
    }

    @Override
    public void call() {
        owner.selectCategory(category);
    }
}

package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;

/**
 * Holds one presenter, so a new instance is needed per owner. Each Category is passed to
 * that owner's matchesCategory.
 */
final class CategoryLoadFunc implements rx.functions.Func1 {
    private final RandomChallengePresenter owner;

    private CategoryLoadFunc(RandomChallengePresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(RandomChallengePresenter owner) {
        return new CategoryLoadFunc(owner);
    }


    @Override
    public Object call(Object category) {
        return owner.matchesCategory((Category) category);
    }
}

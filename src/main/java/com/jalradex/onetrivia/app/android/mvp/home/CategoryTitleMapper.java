package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;

import rx.functions.Func1;

/**
 * Bound to one presenter because isSameCategory reads its chosen id; returns that result for each
 * Category.
 */
final class CategoryTitleMapper implements Func1 {

    private final RandomChallengeLoadingPresenter presenter;

    private CategoryTitleMapper(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(RandomChallengeLoadingPresenter presenter) {
        return new CategoryTitleMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.isSameCategory((Category) o);
    }
}

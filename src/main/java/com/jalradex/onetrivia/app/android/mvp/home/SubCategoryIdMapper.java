package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

import rx.functions.Func1;

/**
 * Bound to one presenter because isSameSubCategory reads its chosen ids; returns that result for
 * each SubCategory.
 */
final class SubCategoryIdMapper implements Func1 {

    private final RandomChallengeLoadingPresenter presenter;

    private SubCategoryIdMapper(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(RandomChallengeLoadingPresenter presenter) {
        return new SubCategoryIdMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.isSameSubCategory((SubCategory) o);
    }
}

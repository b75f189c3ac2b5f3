/*
 * Action0 that captures one presenter and one SubCategory at creation and, when run, calls
 * applySubCategory with that SubCategory. Nothing is read at call time beyond the stored pair.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

import rx.functions.Action0;

final class SubCategoryClickAction implements Action0 {

    private final RandomChallengeLoadingPresenter presenter;
    private final SubCategory category;

    private SubCategoryClickAction(RandomChallengeLoadingPresenter presenter, SubCategory category) {
        this.presenter = presenter;
        this.category = category;
    }

    public static Action0 create(RandomChallengeLoadingPresenter presenter, SubCategory category) {
        return new SubCategoryClickAction(presenter, category);
    }

    @Override
    public void call() {
        // Each item needs its own action instance, since the SubCategory is fixed in the
        // constructor.
        presenter.applySubCategory(category);
    }
}

/*
 * Action0 that captures one presenter and one Category at creation and, when run, calls
 * applyCategory with that Category. The choice is fixed before the action fires.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;

import rx.functions.Action0;

final class CategoryClickAction implements Action0 {

    private final RandomChallengeLoadingPresenter presenter;
    private final Category category;

    private CategoryClickAction(RandomChallengeLoadingPresenter presenter, Category category) {
        this.presenter = presenter;
        this.category = category;
    }

    public static Action0 create(RandomChallengeLoadingPresenter presenter, Category category) {
        return new CategoryClickAction(presenter, category);
    }

    @Override
    public void call() {
        // No argument is passed in, so the Category applied is always the one given to create.
        presenter.applyCategory(category);
    }


}

/*
 * Action1 bound to one presenter that casts each emitted item to BaseCategoryItem and hands it to
 * storeChosenCategoryItem.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import rx.functions.Action1;

final class CategoryItemAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private CategoryItemAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new CategoryItemAction(presenter);
    }

    @Override
    public void call(Object o) {
        // Any other type throws ClassCastException before the presenter is reached.
        presenter.storeChosenCategoryItem( (BaseCategoryItem) o );
    }
}

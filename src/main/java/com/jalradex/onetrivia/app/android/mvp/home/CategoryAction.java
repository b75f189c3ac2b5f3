/*
 * Action1 that forwards each emitted BaseCategoryItem to displayCategoryItem on the presenter it
 * was built with. A new instance is made per presenter through create.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import rx.functions.Action1;

final class CategoryAction implements Action1 {

    private final RandomChallengeLoadingPresenter presenter;

    private CategoryAction(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RandomChallengeLoadingPresenter presenter) {
        return new CategoryAction(presenter);
    }

    @Override
    public void call(Object o) {
        // Any other item type fails this cast with ClassCastException.
        presenter.displayCategoryItem((BaseCategoryItem)o);
    }
}

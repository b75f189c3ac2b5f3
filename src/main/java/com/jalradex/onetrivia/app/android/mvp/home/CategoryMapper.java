/*
 * Func1 bound to one presenter that casts each item to Category and returns
 * presenter.toCategoryItem for it.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;

import rx.functions.Func1;

final class CategoryMapper implements Func1 {

    private final RandomChallengeLoadingPresenter presenter;

    private CategoryMapper(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(RandomChallengeLoadingPresenter presenter) {
        return new CategoryMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        // This is bound per presenter rather than shared, because toCategoryItem is an instance
        // method. A non-Category item throws ClassCastException.
        return presenter.toCategoryItem((Category) o);
    }
}

/*
 * Func1 bound to one presenter that casts each item to BaseCategoryItem and returns whatever
 * getItemObservable gives for it. The mapper adds no logic of its own.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import rx.functions.Func1;

final class CategoryItemMapper implements Func1 {

    private final RandomChallengeLoadingPresenter presenter;

    private CategoryItemMapper(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(RandomChallengeLoadingPresenter presenter) {
        return new CategoryItemMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        // A new mapper is needed per presenter because getItemObservable is an instance method.
        return presenter.getItemObservable( (BaseCategoryItem) o );
    }
}

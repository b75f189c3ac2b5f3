/*
 * Func1 bound to one presenter that casts each item to SubCategory and returns toBaseCategoryItem
 * for it.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

import rx.functions.Func1;

final class SubCategoryMapper implements Func1 {

    private final RandomChallengeLoadingPresenter presenter;

    private SubCategoryMapper(RandomChallengeLoadingPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(RandomChallengeLoadingPresenter presenter) {
        return new SubCategoryMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        // A new instance is made per presenter because toBaseCategoryItem is an instance method.
        // Other item types throw ClassCastException.
        return presenter.toBaseCategoryItem((SubCategory) o);
    }
}

package com.jalradex.onetrivia.app.android.mvp.home;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

import rx.functions.Func1;

/**
 * Shared mapper returning the static isSameSubCategory result for each SubCategory; it needs no
 * presenter instance, so one instance is enough.
 */
final class SubCategoryIdMapper implements Func1 {

    private static final SubCategoryIdMapper INSTANCE = new SubCategoryIdMapper();

    private SubCategoryIdMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RandomChallengeLoadingPresenter.isSameSubCategory((SubCategory) o);
    }
}

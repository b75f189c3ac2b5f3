package com.jalradex.onetrivia.app.android.mvp.home.loader;

import java.util.List;

/**
 * Two-argument adapter. Both inputs must be List, and the merge itself is done by
 * createPageState.
 */
final class CategoryListMerger implements rx.functions.Func2 {

    private static final CategoryListMerger INSTANCE = new CategoryListMerger();

    private CategoryListMerger() {

    }

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(Object list, Object list2) {
        return RandomChallengePresenter.createPageState((List) list, (List) list2);
    }
}

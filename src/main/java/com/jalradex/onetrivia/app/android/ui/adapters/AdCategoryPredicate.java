/*
 * Single shared predicate that is true for ad entries in a category list. It delegates to the
 * adapter's instanceof AdCategoryItem check, so a null entry tests false; the category adapter
 * uses it to drop ads before counting.
 */
package com.jalradex.onetrivia.app.android.ui.adapters;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import java8.util.function.Predicate;

final class AdCategoryPredicate implements Predicate<BaseCategoryItem> {

    private static final AdCategoryPredicate INSTANCE = new AdCategoryPredicate();

    public static Predicate<BaseCategoryItem> getInstance ()   {
        return INSTANCE;
    }

    private AdCategoryPredicate () {
        //do nothing
    }

    @Override
    public boolean test(BaseCategoryItem value) {
        return CategoriesRecyclerViewListAdapter.isAdItem (value);
    }
}

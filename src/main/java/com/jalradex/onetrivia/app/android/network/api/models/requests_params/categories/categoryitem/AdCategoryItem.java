/*
 * Holds the category names an ad comes after in a mixed category list.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem;

import java.util.List;

/**
 * Ad placed in a list of categories, after the categories whose names it holds.
 */
public class AdCategoryItem extends BaseCategoryItem {

    //region Private fields
    private List<String> categoryNames;
    //endregion

    public AdCategoryItem(List<String> categoryNames) {
        // The list is kept by reference, so later changes to the caller's list show through here.
        this.categoryNames = categoryNames;
    }
}

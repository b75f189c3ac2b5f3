/*
 * Declares the category queries the category code depends on: favourite and hidden checks, and id
 * lookups for a category, a subcategory or a subcategory's parent, each with an overload that
 * takes an ignoreHidden flag. It also declares random picks. CategoriesHelper resolves its stored
 * selection ids through the single-argument lookups.
 */
package com.jalradex.onetrivia.app.android.managers.category.helper;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

public interface ICategoriesManipulationHelper
{
    boolean isCategoryFavourite(Category category);
    boolean isCategoryHiddenForUser(Category category);
    boolean isSubCategoryHiddenForUser(SubCategory subCategory);

    Category getCategoryById(Integer categoryId);
    Category getCategoryById(Integer categoryId, boolean ignoreHidden);

    SubCategory getSubCategoryById(Integer subCategoryId);
    SubCategory getSubCategoryById(Integer subCategoryId, boolean ignoreHidden);

    Category getCategoryBySubcategoryId(Integer subCategoryId);
    Category getCategoryBySubcategoryId(Integer subCategoryId, boolean ignoreHidden);

    SubCategory getRandomSubCategory();
    Category getRandomCategory();
}

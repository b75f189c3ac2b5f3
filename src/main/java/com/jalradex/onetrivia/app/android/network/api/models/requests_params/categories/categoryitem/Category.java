/*
 * Top-level category that carries its subcategory list alongside the shared fields;
 * getCategoryType reports it as CATEGORY.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem;

import java.util.List;

/**
 * Category model object.
 */
public class Category extends BaseCategoryItem {
    //region Private fields
    private List<SubCategory> subCategories;
    //endregion

    //region Getters/Setters
    public List<SubCategory> getSubCategories() {
        return subCategories;
    }
    //endregion

    @Override
    public String toString() {
        // Appends the list's own toString, which calls each SubCategory toString in turn.
        return "Category{" +
                super.toString() +
                ", subCategories=" + subCategories +
                '}';
    }
}

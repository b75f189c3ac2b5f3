package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

/**
 * The category or subcategory a user's first game is played in. The ids are boxed, so an absent
 * one reads as null.
 */
public class FirstGameSettings {

    private Integer categoryId;
    private Category category;
    private Integer subCategoryId;
    private SubCategory subCategory;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public SubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public String toString() {
        return "FirstGameSettings{" +
                "categoryId=" + categoryId +
                ", category=" + category +
                ", subCategoryId=" + subCategoryId +
                ", subCategory=" + subCategory +
                '}';
    }
}

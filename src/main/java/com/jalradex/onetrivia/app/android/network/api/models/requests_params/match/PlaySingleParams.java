/*
 * Holds a category id and a subcategory id, filled by setters. Both are boxed, so an id that is
 * never set stays null rather than zero.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.match;

/**
 * Model for a single-player match request.
 */
public class PlaySingleParams {

    private Integer categoryId;
    private Integer subCategoryId;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    @Override
    public String toString() {
        // Prints both ids, with null for any that is not set, e.g. PlaySingleParams{categoryId=3,
        // subCategoryId=null}.
        return "PlaySingleParams{" +
                "categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                '}';
    }
}

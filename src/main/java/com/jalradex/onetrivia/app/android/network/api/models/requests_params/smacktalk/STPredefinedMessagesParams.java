/*
 * Carries a category id and a subcategory id for fetching predefined messages. Both are boxed, so
 * a caller can pass null for either one.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.smacktalk;

/**
 * Model for the predefined smack talk messages of a category or subcategory.
 */
public class STPredefinedMessagesParams {

    private Integer categoryId;
    private Integer subCategoryId;

    public STPredefinedMessagesParams(Integer categoryId, Integer subCategoryId) {
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
    }
}

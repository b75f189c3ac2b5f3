/*
 * Holds the category and subcategory for looking up the current user's leaderboard position.
 * Either may stay null when it is not set.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard;

/**
 * Model for my position in a category or subcategory leaderboard.
 */
public class LeaderBoardMyParams {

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
        return "LeaderBoardMyParams{" +
                "categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                '}';
    }
}

/*
 * Names a subcategory and a user by id. It is built with no arguments and then filled by the two
 * setters, so an id that is never set stays null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.user;

/**
 * Model for a user's position in a subcategory leaderboard.
 */
public class LeaderBoardSubcategoryUserParams {

    private Integer subCategoryId;
    private Integer userId;

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

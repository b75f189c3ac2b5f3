/*
 * Holds the category and user id for one user's category ranking. Both stay null until set.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.user;

/**
 * Model for a user's position in a category leaderboard.
 */
public class LeaderBoardCategoryUserParams {

    private Integer categoryId;
    private Integer userId;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

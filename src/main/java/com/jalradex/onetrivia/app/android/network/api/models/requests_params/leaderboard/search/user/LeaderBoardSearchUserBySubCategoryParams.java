/*
 * Narrows the base user search to one subcategory by adding subCategoryId. The id is an Integer,
 * so a null id is accepted and kept as is.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user;

public class LeaderBoardSearchUserBySubCategoryParams extends LeaderBoardSearchUserBaseParams {

    private Integer subCategoryId;

    public LeaderBoardSearchUserBySubCategoryParams(String pattern, int start, int limit, Integer subCategoryId) {
        super(pattern, start, limit);
        this.subCategoryId = subCategoryId;
    }
}

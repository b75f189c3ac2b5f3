/*
 * Narrows the base user search to one category by adding categoryId. The id is boxed, so null is
 * accepted and stored.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user;

public class LeaderBoardSearchUserByCategoryParams extends LeaderBoardSearchUserBaseParams {

    private Integer categoryId;

    public LeaderBoardSearchUserByCategoryParams(String pattern, int start, int limit, Integer categoryId) {
        // The super call stores pattern, start and limit before categoryId is set.
        super(pattern, start, limit);
        this.categoryId = categoryId;
    }
}

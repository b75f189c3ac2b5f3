/*
 * Holds a name pattern, a start index and a page size for a paged user search; the category and
 * subcategory variants extend it.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.search.user;

/**
 * Model for a page of users whose names match a pattern.
 */
public class LeaderBoardSearchUserBaseParams {

    private String pattern;
    /**
     * Neither start nor limit is range-checked, so any int, including a negative one, is stored as
     * given.
     */
    private int start;
    private int limit;

    public LeaderBoardSearchUserBaseParams(String pattern, int start, int limit) {
        this.pattern = pattern;
        this.start = start;
        this.limit = limit;
    }
}

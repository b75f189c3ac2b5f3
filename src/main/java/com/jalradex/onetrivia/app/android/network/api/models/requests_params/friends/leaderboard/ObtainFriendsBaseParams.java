/*
 * Holds a page window for friends lists. Unlike OffsetParams, both values are boxed Integers, so
 * either may be null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard;

/**
 * Model for a page of friends.
 */
public class ObtainFriendsBaseParams {

    private Integer offset;
    private Integer count;

    public ObtainFriendsBaseParams(Integer offset, Integer count) {
        this.offset = offset;
        this.count = count;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getCount() {
        return count;
    }
}

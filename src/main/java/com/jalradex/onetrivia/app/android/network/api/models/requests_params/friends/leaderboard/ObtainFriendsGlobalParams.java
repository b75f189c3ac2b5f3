/*
 * Friends request parameters with only offset and count, no category filter.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard;

public class ObtainFriendsGlobalParams extends ObtainFriendsBaseParams {

    public ObtainFriendsGlobalParams(int offset, int count) {
        super(offset, count);
    }
}

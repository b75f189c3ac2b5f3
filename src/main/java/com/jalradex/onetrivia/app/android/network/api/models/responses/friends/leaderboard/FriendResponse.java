package com.jalradex.onetrivia.app.android.network.api.models.responses.friends.leaderboard;

/**
 * One found user of the deprecated FoundUserResponse. Nothing reads its members.
 */
@Deprecated
public class FriendResponse {
}

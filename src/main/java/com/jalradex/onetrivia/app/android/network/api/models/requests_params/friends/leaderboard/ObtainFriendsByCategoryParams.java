/*
 * Friends request parameters for one category, adding categoryId to the offset and count held by
 * ObtainFriendsBaseParams.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard;

public class ObtainFriendsByCategoryParams extends ObtainFriendsBaseParams {
    private Integer categoryId;

    public ObtainFriendsByCategoryParams(Integer offset, Integer count, Integer categoryId) {
        super(offset, count);
        this.categoryId = categoryId;
    }

    /**
     * Unboxes the stored Integer, so a null categoryId passed to the constructor makes this throw
     * NullPointerException.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return "ObtainFriendsByCategoryParams{" +
                "offset=" + getOffset() +
                ", count=" + getCount() +
                ", categoryId=" + categoryId +
                '}';
    }
}

/*
 * Friends request parameters for one subcategory, passing offset and count on to
 * ObtainFriendsBaseParams.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.friends.leaderboard;

public class ObtainFriendsBySubCategoryParams extends ObtainFriendsBaseParams {
    private Integer subCategoryId;

    public ObtainFriendsBySubCategoryParams(Integer offset, Integer count, Integer subCategoryId) {
        super(offset, count);
        this.subCategoryId = subCategoryId;
    }

    /**
     * Unboxes the stored Integer; a null subCategoryId given to the constructor makes this throw.
     */
    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}

package com.jalradex.onetrivia.app.android.network.api.models.responses.random;

import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

/**
 * A random challenge the server picked: the opponent and the category or subcategory to play.
 * The ids are boxed, so an absent one reads as null.
 */
public class RandomGameObject {

    private UserProfile profile;
    private Integer categoryId;
    private Integer subCategoryId;

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    @Override
    public String toString() {
        return "RandomGameObject{" +
                "profile=" + profile +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                '}';
    }
}

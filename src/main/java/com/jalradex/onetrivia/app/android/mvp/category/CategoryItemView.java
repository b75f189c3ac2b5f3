/*
 * Row view contract for a category item, with setters for name, favorite, new marker, position and
 * image, hide calls, and a favorite-change callback.
 */
package com.jalradex.onetrivia.app.android.mvp.category;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface CategoryItemView  extends BaseView{
    void setFavorite(boolean favorite);

    void setCategoryItemName(String itemName);

    void setNewCategoryLogoState(boolean newCategory);

    void setUserPosition(String userPosition);

    void hideUserPosition();

    void setImageUrl(String imageUrl);

    void hideImage();

    void onFavoriteChanged(boolean favorite);
}

/*
 * Wraps a category item for a list row. The localized name and the favorite flag are copied once
 * at construction, and other reads pass straight through to the item. The favorite flag is then
 * held here, so it can be flipped without changing the wrapped item.
 */
package com.jalradex.onetrivia.app.android.mvp.category;

import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

public class CategoryItemModel {
    private BaseCategoryItem item ;
    private String name ;
    /**
     * Local copy of the favorite flag. setFavorite changes only this field, and isFavorite returns
     * it, not the item's current value.
     */
    private boolean favorite ;

    public CategoryItemModel(BaseCategoryItem item ){
        this.item = item ;
        this.name = LocaleHelper.getItemName(item) ;
        this.favorite =item.isFavorite();
    }


    public Integer getId() {
        return item.getId() ;
    }

    public BaseCategoryItem.CategoryType getCategoryType() {
        return item.getCategoryType() ;
    }


    public String getName() {
        return name ;
    }

    public Integer getUserPosition() {
        return item.getUserPosition();
    }

    public Image getImage() {
        return item.getImage();
    }

    public Long getLastPlayed() {
        return item.getLastPlayed();
    }

    public boolean isNew() {
        return CategoriesHelper.isCategoryNew(item) ;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }
}

/*
 * Lobby screen for one subcategory. onCreate looks up both the subcategory and the category from
 * the EXTRA_CATEGORY_ID intent extra before the base setup runs, and the overridden getters then
 * give the base activity its title, description, image and favourite state. Favourite changes go
 * to categoriesManager with the subcategory, and login or logout reloads the subcategory by id.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import android.os.Bundle;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.LobbyToolbar;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

public class LobbySubcategoryActivity extends LobbyBaseActivity {
    private SubCategory subCategory;
    private Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read through toString and parsed, so any Serializable whose text is a
        // decimal integer works; a missing extra throws NullPointerException and non-numeric text
        // throws NumberFormatException.
        subCategory = categoriesManipulationHelper.getSubCategoryById(
                Integer.valueOf(getIntent().getSerializableExtra("EXTRA_CATEGORY_ID").toString()));

        category = categoriesManipulationHelper.getCategoryBySubcategoryId(
                Integer.valueOf(getIntent().getSerializableExtra("EXTRA_CATEGORY_ID").toString()));
        // Both fields are set before super.onCreate, so they are already in place if the base
        // setup calls the getters below.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Integer getHintColor() {
        return subCategory.getId();
    }

    @Override
    public Integer getTextColor() {
        return subCategory.getCategoryId();
    }

    @Override
    protected String getCategoryTitle() {
        // Gives an empty title when no subcategory was found for the id.
        return subCategory != null
                ? subCategory.getName() : "";
    }

    @Override
    protected String getDescription() {
        // The description comes from the category, not the subcategory, as translated by
        // LocaleHelper.
        String translatedCategoryDescription = LocaleHelper.getItemDescription(category);

        log.debug("translatedCategoryDescription: " + translatedCategoryDescription + ", category: " + category);

        return translatedCategoryDescription;
    }

    @Override
    protected Image getImage() {
        return subCategory.getImage();
    }

    @Override
    protected boolean isFavourite() {
        // Reports not favourite when no subcategory was found.
        return subCategory != null && subCategory.isFavorite();
    }

    @Override
    protected boolean isFootball() {
        return false;
    }

    @Override
    public void addFavourite(LobbyToolbar.FavouriteCallback restResultCallback) {
        categoriesManager.addToFavourites(subCategory, createFavouriteCallback(restResultCallback));
    }

    @Override
    public void removeFavourite(LobbyToolbar.FavouriteCallback restResultCallback) {
        categoriesManager.removeFromFavourites(subCategory, createFavouriteCallback(restResultCallback));
    }

    @Override
    public void loggedInAsAuthorizedUser() {
        // Fetches a fresh copy by the same id before the base login handling and refreshToolbar
        // run, so both read the reloaded data.
        subCategory = categoriesManipulationHelper.getSubCategoryById(subCategory.getId());
        super.loggedInAsAuthorizedUser();
        refreshToolbar();
    }

    @Override
    public void logoutAsAuthorizedUser() {
        // Same reload as on login, but no toolbar refresh follows here.
        subCategory = categoriesManipulationHelper.getSubCategoryById(subCategory.getId());
        super.logoutAsAuthorizedUser();
    }
}

/*
 * Lobby for a single category, looked up by the id passed in the intent. It answers the base
 * activity's title, description, image, favourite and football queries from that Category and
 * sends favourite toggles to the categories manager. The category is fetched again by id whenever
 * the login state changes, so the favourite flag matches the current user.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import android.os.Bundle;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.LobbyToolbar;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

public class LobbyCategoryActivity extends LobbyBaseActivity {

    private Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which calls getters that all dereference category.
        // The extra is read as a Serializable and parsed through its string form, so an Integer or
        // a numeric String both work.
        category = categoriesManipulationHelper.getCategoryById(Integer.valueOf(getIntent().getSerializableExtra("EXTRA_CATEGORY_ID").toString()));
        super.onCreate(savedInstanceState);
    }

    @Override
    public Integer getTextColor() {
        // Supplies the category id as the value the base passes to lobby search as the text color.
        return category.getId();
    }

    @Override
    protected String getCategoryTitle() {
        return LocaleHelper.getItemName(category);
    }

    @Override
    protected String getDescription() {
        String translatedCategoryDescription = LocaleHelper.getItemDescription(category);
        log.debug("translatedCategoryDescription: " + translatedCategoryDescription + ", category: " + category);
        return translatedCategoryDescription;
    }

    @Override
    protected Image getImage() {
        return category.getImage();
    }

    @Override
    protected boolean isFavourite() {
        return category.isFavorite();
    }

    @Override
    protected boolean isFootball() {
        // An exact, case-sensitive name match; any other name takes the default music path.
        return category.getName().equals("Football");
    }

    @Override
    public void addFavourite(LobbyToolbar.FavouriteCallback callback) {
        // The toolbar's callback is wrapped so manager success confirms the toggle and failure
        // cancels it.
        categoriesManager.addToFavourites(category, createFavouriteCallback(callback));
    }

    @Override
    public void removeFavourite(LobbyToolbar.FavouriteCallback callback) {
        categoriesManager.removeFromFavourites(category, createFavouriteCallback(callback));
    }

    @Override
    public void loggedInAsAuthorizedUser() {
        // Fetched again before super, so the base's updateFavouriteState reads the refreshed
        // favourite flag; refreshToolbar then redraws the coin display.
        category = categoriesManipulationHelper.getCategoryById(category.getId());
        super.loggedInAsAuthorizedUser();
        refreshToolbar();
    }

    @Override
    public void logoutAsAuthorizedUser() {
        // Same refresh on logout, so the favourite state shown drops the previous user's flag.
        category = categoriesManipulationHelper.getCategoryById(category.getId());
        super.logoutAsAuthorizedUser();
    }

}

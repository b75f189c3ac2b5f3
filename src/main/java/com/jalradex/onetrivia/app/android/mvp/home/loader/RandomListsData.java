/*
 * Holds a category list and an optional opponent profile list, set only through the constructors
 * and read back through getters.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

import java.util.List;

/**
 * Collects {@link BaseCategoryItem} data along with opponent profiles, if any exist
 */
public class RandomListsData {

    /**
     * Stays null when the categories-only constructor is used, so callers of getOpponentsList must
     * handle null.
     */
    private List<UserProfile> opponentsList;
    private List<BaseCategoryItem> categoriesList;

    /**
     * opponentsList could be null list
     * @param opponentsList opponents profile list
     * @param categoriesList categories
     */
    public RandomListsData(List<UserProfile> opponentsList, List<BaseCategoryItem> categoriesList) {
        // The lists are stored by reference, not copied, so later changes the caller makes to them
        // show through the getters.
        this.opponentsList = opponentsList;
        this.categoriesList = categoriesList;
    }

    public RandomListsData(List<BaseCategoryItem> categoriesList) {
        this.categoriesList = categoriesList;
    }

    public List<UserProfile> getOpponentsList() {
        return opponentsList;
    }

    public List<BaseCategoryItem> getCategoriesList() {
        return categoriesList;
    }

    @Override
    public String toString() {
        // String concatenation prints a null list as "null", so toString works for objects built
        // by either constructor.
        return "RandomListsData{" +
                "opponentsList=" + opponentsList +
                ", categoriesList=" + categoriesList +
                '}';
    }
}

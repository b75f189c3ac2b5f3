/*
 * Loads a user's categories for the profile categories screen and keeps the list the view draws,
 * including ad items, across category and subcategory levels. loadCategories fetches and sorts the
 * list, keeps an ad-free copy in allCategories and fills categories with ads mixed in, then asks
 * the view to reload. Tapping a category with subcategories swaps the list for them and sets a
 * flag in Container, which handleBack and restoreCategories use to return to the top level.
 * setUserId should come before loadCategories, since the request uses the stored id.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.AdCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.category.GetUserCategoriesRequest;
import com.jalradex.onetrivia.app.android.ui.sections.profile.ProfileCategoriesFragment;
import com.jalradex.onetrivia.app.android.utils.comparators.CategoryItemComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoriesPresenter {

    private ProfileCategoriesFragment profileView;
    /**
     * List the view displays, ads included; getItems exposes it directly.
     */
    private List<BaseCategoryItem> categories;
    /**
     * Sorted server result without ads, kept so the top level can be rebuilt without a new
     * request.
     */
    private List<BaseCategoryItem> allCategories;
    /**
     * Stays 0 until setUserId is called; it is sent with the request and with openCategory.
     */
    private int userId;

    private Logger logger = Logger.getLogger(CategoriesPresenter.class);

    public CategoriesPresenter(Context context, ProfileCategoriesFragment view) {
        profileView = view;
        this.categories = new ArrayList<>();
        this.allCategories = new ArrayList<>();
    }

    /**
     * The callback runs later, so both lists keep their old contents until the response arrives.
     */
    public void loadCategories() {
        profileView.setProgressBarEnabled2(true);
        new GetUserCategoriesRequest(userId, new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleCategoriesResponse((CategoriesResponse) response);
            }

            public void handleCategoriesResponse(@NonNull CategoriesResponse response) {
                if (response.getSuccess()) {
                    categories.clear();
                    categories.addAll(response.getResponse());
                    Collections.sort(categories, new CategoryItemComparator());
                    allCategories.clear();
                    allCategories.addAll(categories);
                    profileView.setProgressBarEnabled2(false);
                    // Ads go in only after the copy, which keeps allCategories free of ad items.
                    insertAds(categories);
                    profileView.reloadCategories();
                } else {
                    // A failed response empties allCategories and leaves categories untouched, so
                    // a later restoreCategories has nothing to rebuild from.
                    logger.debug("GetUserCategoriesRequest failed: " + response.getMessage());
                    profileView.setProgressBarEnabled2(false);
                    allCategories.clear();
                    profileView.reloadCategories();
                    logger.debug("Default categories count: " + allCategories.size());
                }
            }

            @Override
            public void onError(IError error) {
                // Network errors only hide the progress bar and log; both lists keep their
                // previous contents.
                profileView.setProgressBarEnabled2(false);
                logger.error(error.getErrorMessage());
            }
        }).execute();
    }

    // Inserts an ad item after every adInterval categories, carrying the names of the categories before it.
    public void insertAds(List<BaseCategoryItem> categories) {
        if (AdsHelper.shouldShowAds()) {
            int adInterval = 4;
            if (DeviceUtils.isTablet(GroupQuizApplication.getContext())) {
                adInterval = 6;
            }
            int m = adInterval;
            List<String> tempList = new ArrayList<>();
            for (int i = 0; i < categories.size(); ++i) {
                if (i == m) {
                    logger.debug("Add ad into position: " + i);
                    categories.add(i, new AdCategoryItem(new ArrayList<String>(tempList)));
                    tempList.clear();
                    m += (adInterval + 1);
                } else {
                    tempList.add(categories.get(i).getName());
                }
            }
        }
    }

    /**
     * Ad items match neither branch, so tapping one only logs the analytics event. FAVOURITE items
     * are cast to Category just like plain categories. The selection is saved to CategoriesHelper
     * before the question count check, so it is stored even when nothing opens.
     */
    public void onItemTapped(int position) {
        FlurryAgent.logEvent("other_user_category_profile_tap");
        if (categories.size() > position) {
            BaseCategoryItem.CategoryType itemType = categories.get(position).getCategoryType();
            if (categories.get(position) != null) {
                if (itemType == BaseCategoryItem.CategoryType.CATEGORY || itemType == BaseCategoryItem.CategoryType.FAVOURITE) {
                    logger.debug("Tapped on category!");
                    Category category = (Category) categories.get(position);
                    CategoriesHelper.getInstance().saveSelectedCategory(category);
                    CategoriesHelper.getInstance().saveFromCategoryOpen(true);
                    List<SubCategory> subCategories = category.getSubCategories();
                    // A category with subcategories replaces the list with them instead of
                    // opening; only categories without subcategories are opened directly.
                    if (subCategories.isEmpty()) {
                        logger.debug("Tapped on category without subs!");
                        if (category.getQuestionsCount() == 0) {
                            profileView.showMessage(R.string.text_no_question);
                            return;
                        }
                        profileView.openCategory(userId, true, category.getId(), category.getImage().getImage());
                    } else {
                        logger.debug("Tapped on category with subs!");
                        showSubCategories(subCategories);
                    }
                } else if (itemType == BaseCategoryItem.CategoryType.SUBCATEGORY) {
                    logger.debug("Tapped on subcategory!");
                    SubCategory subCategory = (SubCategory) categories.get(position);
                    CategoriesHelper.getInstance().saveSelectedSubCategory(subCategory);
                    CategoriesHelper.getInstance().saveFromCategoryOpen(false);
                    if (subCategory.getQuestionsCount() == 0) {
                        profileView.showMessage(R.string.text_no_question);
                        return;
                    }
                    profileView.openCategory(userId, false, subCategory.getId(), subCategory.getImage().getImage());
                }
            }
        }
    }

    /**
     * Rebuilds the top level from the ad-free copy and inserts the ads again, without a new
     * request.
     */
    public void restoreCategories() {
        Container.getInstance().setSubcategoriesListInProfileOpened(false);
        categories.clear();
        categories.addAll(allCategories);
        insertAds(categories);
        profileView.reloadCategories();
    }

    /**
     * With the subcategory flag set, this shows again the subcategories of the category saved in
     * CategoriesHelper. If no category is saved, or it has no subcategories, it clears the flag
     * and refetches the top level. Without the flag it always refetches.
     */
    public void handleBack() {
        if (Container.getInstance().isSubcategoriesListInProfileOpened()) {
            Category selectedCategory = CategoriesHelper.getInstance().loadSelectedCategory();
            if (selectedCategory != null && !selectedCategory.getSubCategories().isEmpty()) {
                showSubCategories(selectedCategory.getSubCategories());
            } else {
                Container.getInstance().setSubcategoriesListInProfileOpened(false);
                loadCategories();
            }
        } else {
            Container.getInstance().setSubcategoriesListInProfileOpened(false);
            loadCategories();
        }
    }

    /**
     * Favourites come first, then the rest, each group in its input order. The flag set here is
     * what handleBack reads.
     */
    private void showSubCategories(List<SubCategory> subCategories) {
        Container.getInstance().setSubcategoriesListInProfileOpened(true);
        List<SubCategory> favouriteCategories = filterFavorites(subCategories);
        List<SubCategory> nonFavouriteCategories = filterNonFavorites(subCategories);
        categories.clear();
        if (favouriteCategories != null && !favouriteCategories.isEmpty()) {
            categories.addAll(favouriteCategories);
        }
        if (nonFavouriteCategories != null && !nonFavouriteCategories.isEmpty()) {
            categories.addAll(nonFavouriteCategories);
        }
        insertAds(categories);
        profileView.reloadCategories();
    }

    private List<SubCategory> filterFavorites(List<SubCategory> subCategories) {
        List<SubCategory> favouriteSubs = new ArrayList<>();
        for (SubCategory subCategory : subCategories) {
            if (subCategory.isFavorite()) {
                favouriteSubs.add(subCategory);
            }
        }
        return favouriteSubs;
    }

    private List<SubCategory> filterNonFavorites(List<SubCategory> subCategories) {
        List<SubCategory> nonFavouriteSubs = new ArrayList<>();
        for (SubCategory subCategory : subCategories) {
            if (!subCategory.isFavorite()) {
                nonFavouriteSubs.add(subCategory);
            }
        }
        return nonFavouriteSubs;
    }

    /**
     * Returns the live list, not a copy; its contents change on every reload, subcategory switch
     * and ad insertion.
     */
    public List<BaseCategoryItem> getItems() {
        return categories;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

/*
 * Reuses HomeFragment's category screen to list the subcategories of the category selected in
 * CategoriesHelper. fetchCategories refills the shared categories list, sorts it and inserts ad
 * entries, and updateLoginState hides the widgets the base screen shows. The favouriteInProgress
 * flag allows only one favourite change at a time: loadCategory adds the subcategory to favourites
 * and saveCategory removes it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import android.view.View;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.category.ICategoriesManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.AdCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.ui.listeners.CategoryActionListener;
import com.jalradex.onetrivia.app.android.utils.comparators.CategoryItemComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubCategoriesFragment extends HomeFragment {

    @Override
    protected void fetchCategories() {
        // Clearing first stops repeated fetches from piling up items; a null result from
        // loadCategories leaves the list empty.
        categories.clear();
        List<? extends BaseCategoryItem> loaded = loadCategories();
        if (loaded != null) categories.addAll(loaded);
        Collections.sort(categories, new CategoryItemComparator());
        // Sorting comes before ads are inserted, so ads land at fixed positions in the sorted
        // order and the comparator never moves them.
        progressBar.setVisibility(View.GONE);
        addAdvertisements(categories);
    }


    @Override
    protected List<? extends BaseCategoryItem> loadCategories() {
        Category category = CategoriesHelper.getInstance().loadSelectedCategory();
        List subCategories;
        // With no selected category the result is an empty list. Otherwise it is the list from
        // getSubCategories, sorted in place, or null when that is null.
        if (category == null) subCategories = new ArrayList<>(); else {
            subCategories = category.getSubCategories();
            if (subCategories != null) Collections.sort(subCategories, new CategoryItemComparator());
        }
        return subCategories;
    }


    @Override
    protected void updateLoginState() {
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        quickSettingsView.setVisibility(View.GONE);
        runningTextView.setVisibility(View.GONE);
    }


    /**
     * When AdsHelper allows ads, an AdCategoryItem goes in after every PERIOD items, where PERIOD
     * is 4 on phones and 6 on tablets. Each insert lengthens the list, so TARGET moves on by
     * PERIOD + 1, and size is re-read on every pass. For example, 10 items on a phone give ads at
     * 4 and 9, and the list ends with 12 items.
     */
    public void addAdvertisements(List<BaseCategoryItem> itemList) {
        if (AdsHelper.shouldShowAds()) {
            List<String> subcategories = new ArrayList<>();
            int PERIOD;
            if (DeviceUtils.isTablet(GroupQuizApplication.getContext())) PERIOD = 6; else PERIOD = 4;
            int TARGET = PERIOD;
            int i = 0;
            while (i < itemList.size()) {
                if (i == TARGET) {
                    logger.log("Add ad into position: " + i);
                    // The collected names are copied because subcategories is cleared straight
                    // after for the next ad.
                    itemList.add(i, new AdCategoryItem(new ArrayList<>(subcategories)));
                    subcategories.clear();
                    TARGET += PERIOD + 1;
                } else subcategories.add(itemList.get(i).getName());
                i++;
            }
        }
    }


    @Override
    protected void updateRunningText2() {
        // The empty body means the base implementation does not run for this fragment.
        ;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here lets favourite taps through again even if an earlier change never
        // reported back.
        categoriesAdapter.notifyDataSetChanged();
        favouriteInProgress = false;
    }


    @Override
    public void loadCategory(final Integer categoryId, final BaseCategoryItem.CategoryType categoryType, final CategoryActionListener.CompletionCallback completionCallback) {
        // Extra calls are ignored while a change runs, and completionCallback fires at once,
        // before the manager has finished.
        if (!favouriteInProgress) {
            favouriteInProgress = true;
            completionCallback.onComplete();
            ICategoriesManager.ChangeFavouritesCallback callback = new ICategoriesManager.ChangeFavouritesCallback() {
                @Override
                public void onSuccess() {
                    // On success the list is rebuilt 550 ms later and only then does the flag
                    // clear, so taps in that window are still ignored; on error it clears at once
                    // with no rebuild.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rebuildCategoryList();
                            favouriteInProgress = false;
                        }
                    }, 550);
                }


                @Override
                public void onError() {
                    favouriteInProgress = false;
                }
            };
            categoriesManager.addToFavourites(categoriesManipulationHelper.getSubCategoryById(categoryId), callback);
        }
    }


    @Override
    public void saveCategory(final Integer categoryId, final BaseCategoryItem.CategoryType categoryType, final CategoryActionListener.CompletionCallback completionCallback) {
        // Mirrors loadCategory but removes the subcategory from favourites, and the delayed step
        // is finishFavouriteUpdate.
        if (!favouriteInProgress) {
            favouriteInProgress = true;
            completionCallback.onComplete();
            categoriesManager.removeFromFavourites(categoriesManipulationHelper.getSubCategoryById(categoryId), new ICategoriesManager.ChangeFavouritesCallback() {
                @Override
                public void onSuccess() {
                    uiHandler.postDelayed(this::finishFavouriteUpdate, 550);
                }


                void finishFavouriteUpdate() {
                    rebuildCategoryList();
                    favouriteInProgress = false;
                }


                @Override
                public void onError() {
                    favouriteInProgress = false;
                }
            });
        }
    }
}

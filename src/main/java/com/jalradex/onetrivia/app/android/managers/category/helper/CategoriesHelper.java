/*
 * Holds the user's current category and subcategory selection as a process-wide singleton. It
 * stores only ids and turns them into model objects on each load through the Container's
 * categories manipulation helper. Selecting a category clears the subcategory and sets the
 * from-category-open flag to true. Selecting a subcategory sets the flag to false and keeps the
 * category id. The object overloads also pass the given item to the QA categories manager when its
 * id does not resolve to a published item.
 */
package com.jalradex.onetrivia.app.android.managers.category.helper;

import android.support.annotation.Nullable;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

public class CategoriesHelper
{
    private Integer selectedCategoryId;
    private Integer selectedSubCategoryId;
    private Boolean isFromCategoryOpen;

    private CategoriesHelper(){}

    public static CategoriesHelper getInstance()
    {
        return CategoriesHelper.LazyHolder.INSTANCE;

    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialization guarantees it is created exactly once.
     */
    private static class LazyHolder
    {
        private static final CategoriesHelper INSTANCE = new CategoriesHelper();
    }

    public void saveSelectedCategory(Integer categoryId)
    {
        selectedCategoryId = categoryId;
        selectedSubCategoryId = null;
        isFromCategoryOpen = true;
        Category category = loadSelectedCategory();
        if (category == null)
        {
        }
    }

    public void saveSelectedCategory(Category category)
    {
        selectedCategoryId = category.getId();
        selectedSubCategoryId = null;
        isFromCategoryOpen = true;
        Category currentlySelectedCategory = loadSelectedCategory();
        // The lookup uses the id just stored. A missing or unpublished result sends the given
        // object to saveQACategory; a published match stores nothing more.
        if(currentlySelectedCategory == null || !currentlySelectedCategory.isPublished()){
            Container.getInstance().getQACategoriesManager().saveQACategory(category);
        }
    }

    @Nullable
    public Category loadSelectedCategory()
    {
        return selectedCategoryId == null ? null : Container.getInstance().getCategoriesManipulationHelper().getCategoryById(selectedCategoryId);
    }

    /**
     * Clears only the category id; the subcategory id and the flag keep their values.
     */
    public void resetSelectedCategory(){
        selectedCategoryId = null;
    }

    /**
     * Throws IllegalStateException when the id does not resolve, but the id and the flag are
     * already stored by then.
     */
    public void saveSelectedSubCategory(Integer subCategoryId)
    {
        selectedSubCategoryId = subCategoryId;
        isFromCategoryOpen = false;
        SubCategory subCategory = loadSelectedSubCategory();
        if (subCategory == null)
        {
            throw new IllegalStateException("Saved subcategory must exists in previously loaded categories");
        }
    }

    public void saveSelectedSubCategory(SubCategory subCategory)
    {
        selectedSubCategoryId = subCategory.getId();
        isFromCategoryOpen = false;
        SubCategory currentlySelectedSubCategory = loadSelectedSubCategory();
        if(currentlySelectedSubCategory == null || !currentlySelectedSubCategory.isPublished()){
            Container.getInstance().getQACategoriesManager().saveQASubCategory(subCategory);
        }
    }

    @Nullable
    public SubCategory loadSelectedSubCategory()
    {
        return selectedSubCategoryId == null ? null : Container.getInstance().getCategoriesManipulationHelper().getSubCategoryById(selectedSubCategoryId);
    }

    public void saveFromCategoryOpen(Boolean value)
    {
        isFromCategoryOpen = value;
    }

    public Boolean loadFromCategoryOpen()
    {
        // A flag that was never set reads as true.
        return isFromCategoryOpen == null ? true : isFromCategoryOpen;
    }

    public static boolean isCategoryNew(BaseCategoryItem category)
    {
        long now = System.currentTimeMillis();
        // 604800000 ms is seven days, so an item created at time 1,000 counts as new until the
        // current time reaches 604,801,000.
        boolean result = (now < category.getCreated() + 604800000L);
        return result;
    }

    public static boolean isFromCategoryOpened(Integer selectedCategoryId, Integer selectedSubCategoryId)
    {
        // Only the subcategory id decides the result: (5, null) and (5, 0) give true, while (5, 3)
        // gives false.
        return (selectedSubCategoryId == null || selectedSubCategoryId <= 0);
    }
}

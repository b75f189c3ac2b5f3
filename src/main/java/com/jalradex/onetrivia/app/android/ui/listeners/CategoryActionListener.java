package com.jalradex.onetrivia.app.android.ui.listeners;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

/**
 * Lets a screen ask for a category to be loaded or saved by id and type, with a callback when the
 * work finishes.
 */
public interface CategoryActionListener {

    void loadCategory(Integer itemId, BaseCategoryItem.CategoryType type, CompletionCallback callback);

    void saveCategory(Integer itemId, BaseCategoryItem.CategoryType type, CompletionCallback callback);

    /**
     * Carries no result, so implementers report only that the load or save has ended.
     */
    interface CompletionCallback {
        void onComplete();
    }
}

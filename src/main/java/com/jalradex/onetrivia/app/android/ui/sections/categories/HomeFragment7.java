/*
 * Handles the result of removing a category from favourites. It reaches into the fragment's
 * uiHandler, its favouriteInProgress flag and its rebuildCategoryList, and passes success on to
 * the caller's completion callback.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import com.jalradex.onetrivia.app.android.managers.category.ICategoriesManager;
import com.jalradex.onetrivia.app.android.ui.listeners.CategoryActionListener;

/**
 * Remove-from-favourites callback. On success it completes at once, rebuilds the list after 550
 * ms, then releases favouriteInProgress. On error it only releases the flag.
 */
class HomeFragment7 implements ICategoriesManager.ChangeFavouritesCallback {
    final HomeFragment fragment;
    final CategoryActionListener.CompletionCallback callback;

    HomeFragment7(HomeFragment fragment, CategoryActionListener.CompletionCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        this.callback.onComplete();
        this.fragment.uiHandler.postDelayed(HomeFragment7Runnable.create(this), 550);
    }

    /**
     * The flag is cleared only after the rebuild, so code that checks favouriteInProgress treats
     * the change as still running until the list has been rebuilt.
     */
    final void runAfterFavouriteChange() {
        this.fragment.rebuildCategoryList();
        this.fragment.favouriteInProgress = false;
    }

    @Override
    public void onError() {
        this.fragment.favouriteInProgress = false;
    }
}

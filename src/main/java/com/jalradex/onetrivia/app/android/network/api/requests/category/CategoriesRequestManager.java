/*
 * Process-wide singleton that tracks one categories fetch at a time. Each call to getCategories
 * replaces currentCallback. When a fetch is running and force is false, the new caller receives
 * that fetch's result and the previous caller is not notified. With force, removeCallback is
 * called on the running request and a new one starts. On a status 200 reply, categories get their
 * positions normalized, are preloaded as images when a context is given, and are saved to the
 * categories manager before the caller is notified.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.category;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class CategoriesRequestManager {
    private static final int ROWS_CNT_TO_LOAD = 1;

    private static Logger logger = Logger.forClass(CategoriesRequestManager.class);

    /**
     * Non-null while a fetch is outstanding; each completion path sets it back to null so that
     * later calls start a new fetch.
     */
    private GetCategoriesRequest categoriesRequest;
    /**
     * Shared by all callers: the last caller's callback receives the result, whichever call
     * started the request.
     */
    private Callback<CategoriesResponse> currentCallback;

    private CategoriesRequestManager() {
    }


    /**
     * The instance is created when LazyHolder is first loaded, which happens on the first call
     * here.
     */
    public static CategoriesRequestManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void getCategories(final Context context, boolean force, Callback<CategoriesResponse> callback) {
        currentCallback = callback;
        // Without force, a running fetch is reused and no new request is sent.
        if (categoriesRequest != null) {
            if (force) {
                categoriesRequest.removeCallback();
            } else {
                return;
            }
        }
        categoriesRequest = new GetCategoriesRequest(new Callback<CategoriesResponse>() {
            @Override
            public void onSuccess(@NonNull CategoriesResponse response) {
                // The status is checked even though the transport succeeded; for any other status,
                // nothing is saved and the caller still gets onSuccess with the response.
                if (response.getStatus() == 200) {
                    logger.debug("categories loaded!");
                    List<Category> categories = getCategoriesWithProcessedPositions(response.getResponse());
                    // Image preloading is skipped when context is null, but the categories are
                    // still saved.
                    if (context != null) {
                        ImageLoader.preload(context, categories);
                    }
                    Container.getInstance().getCategoriesManager().saveCategories(categories);
                } else {
                    logger.debug("categories loaded with error: " + response.getMessage());
                }
                // Notified only after saving, so the categories manager already holds the new list
                // when the caller reacts.
                currentCallback.onSuccess(response);
                categoriesRequest = null;
            }

            @Override
            public void onError(IError error) {
                logger.debug("categories loaded with error: " + error.getErrorMessage());
                currentCallback.onError(error);
                // Cleared after an error too, so a retry can start a new request.
                categoriesRequest = null;
            }
        });
        categoriesRequest.execute();
    }

    /**
     * Returns a new list holding the same Category objects in the same order, mutated in place.
     * For example, a category with lastPlayed null and position 5 ends with position 0, while one
     * with lastPlayed set keeps position 3. The input list must not be null.
     */
    private List<Category> getCategoriesWithProcessedPositions(List<Category> categories) {
        List<Category> categoriesWithProcessedPositions = new ArrayList<>();
        for (Category category : categories) {
            if (category.getLastPlayed() == null) {
                category.setUserPosition(0);
            }
            categoriesWithProcessedPositions.add(category);
        }
        return categoriesWithProcessedPositions;
    }

    /**
     * The JVM initializes this holder class once, so INSTANCE is built exactly once.
     */
    private static class LazyHolder {
        private static final CategoriesRequestManager INSTANCE = new CategoriesRequestManager();
    }
}

/*
 * Puts one category manager in front of two others: reads and saves go straight to the in-memory
 * manager, while favourite changes go to the network manager first and reach the in-memory one
 * only after the network call succeeds. An error at either step goes to the caller's callback, and
 * nothing further runs. For subcategories, the parent category is kept in step through the
 * manipulation helper: favouriting a subcategory also favourites a parent that is not yet
 * favourite, and unfavouriting the last favourite subcategory unfavourites the parent. Every
 * favourite change first logs a Flurry analytics event.
 */
package com.jalradex.onetrivia.app.android.managers.category;

import android.support.annotation.NonNull;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriesManager implements ICategoriesManager {

    /**
     * Local store used for all reads and saves; during a favourite change it is updated only after
     * the network side succeeds.
     */
    private ICategoriesManager categoriesManagerInMemory;
    private ICategoriesManager categoriesManagerNetwork;
    /**
     * Used only to find a subcategory's parent category by the subcategory id; a null result skips
     * the parent step.
     */
    private ICategoriesManipulationHelper categoriesManipulationHelper;

    public CategoriesManager(@NonNull ICategoriesManager categoriesManagerInMemory,
                             @NonNull ICategoriesManager categoriesManagerNetwork,
                             ICategoriesManipulationHelper categoriesManipulationHelper) {
        this.categoriesManagerInMemory = categoriesManagerInMemory;
        this.categoriesManagerNetwork = categoriesManagerNetwork;
        this.categoriesManipulationHelper = categoriesManipulationHelper;
    }

    @Override
    public void saveCategories(@NonNull List<Category> categories) {
        // Saving and adding categories never reach the network manager.
        categoriesManagerInMemory.saveCategories(categories);
    }

    @Override
    public void addCategories(List<Category> categories) {
        categoriesManagerInMemory.addCategories(categories);
    }

    @Override
    @NonNull
    public List<Category> loadCategories() {
        return categoriesManagerInMemory.loadCategories();
    }

    @Override
    public void addToFavourites(@NonNull final Category category,
                                @NonNull final ChangeFavouritesCallback callback) {
        notifyFlurryTapOnFavourite(category);

        // Network first: if the server call fails, the local favourite flag stays unchanged and
        // the callback gets onError.
        categoriesManagerNetwork.addToFavourites(category, new ChangeFavouritesCallback() {
            @Override
            public void onSuccess() {
                // The caller's callback is passed straight through, so it receives the in-memory
                // result.
                categoriesManagerInMemory.addToFavourites(category, callback);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void addToFavourites(@NonNull final SubCategory subCategory,
                                @NonNull final ChangeFavouritesCallback callback) {
        notifyFlurryTapOnFavourite(subCategory);

        categoriesManagerNetwork.addToFavourites(subCategory, new ChangeFavouritesCallback() {
            @Override
            public void onSuccess() {
                categoriesManagerInMemory.addToFavourites(subCategory, new ChangeFavouritesCallback() {
                    @Override
                    public void onSuccess() {
                        // Runs only after both the network add and the in-memory add have
                        // succeeded.
                        Category category =
                                categoriesManipulationHelper.getCategoryBySubcategoryId(subCategory.getId());

                        if(category != null && !category.isFavorite()) {
                            // Recursive call through the category overload. It logs its own Flurry
                            // event and sends its own network request, and the caller's callback
                            // receives that result instead of onSuccess here. Example: favouriting
                            // subcategory S of non-favourite category C makes two network calls,
                            // one for S and one for C.
                            addToFavourites(category, callback);
                        } else {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void removeFromFavourites(@NonNull final Category category,
                                     @NonNull final ChangeFavouritesCallback callback) {
        notifyFlurryTapOnFavourite(category);

        categoriesManagerNetwork.removeFromFavourites(category, new ChangeFavouritesCallback() {
            @Override
            public void onSuccess() {
                categoriesManagerInMemory.removeFromFavourites(category, callback);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void removeFromFavourites(@NonNull final SubCategory subCategory,
                                     @NonNull final ChangeFavouritesCallback callback) {
        notifyFlurryTapOnFavourite(subCategory);

        categoriesManagerNetwork.removeFromFavourites(subCategory, new ChangeFavouritesCallback() {
            @Override
            public void onSuccess() {
                categoriesManagerInMemory.removeFromFavourites(subCategory, new ChangeFavouritesCallback() {
                    @Override
                    public void onSuccess() {
                        // Runs only after both the network removal and the in-memory removal have
                        // succeeded, so the parent check below sees the subcategory list as it
                        // stands at that point.
                        Category category =
                                categoriesManipulationHelper.getCategoryBySubcategoryId(subCategory.getId());

                        // Example: C is favourite, with subcategories A and B both favourite.
                        // Removing B leaves A favourite, so C stays favourite and onSuccess is
                        // called. If B was the only favourite, C is unfavourited too through the
                        // category overload.
                        if(category != null && category.isFavorite() && !hasCategoryFavouriteSubCategories(category)) {
                            removeFromFavourites(category, callback);
                        } else {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Returns true as soon as any subcategory is flagged favourite; a null or empty list counts as
     * none.
     */
    private boolean hasCategoryFavouriteSubCategories(@NonNull Category category) {
        List<SubCategory> subCategories = category.getSubCategories();
        if(subCategories != null && !subCategories.isEmpty()) {
            for (SubCategory subCategory: subCategories) {
                if(subCategory.isFavorite()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyFlurryTapOnFavourite(Category category) {
        Map<String, String> params = new HashMap<>();
        // Both overloads use the key "category"; only the event name tells category taps apart
        // from subcategory taps.
        params.put("category", category.getName());

        FlurryAgent.logEvent("favorite_category_tap_count", params);
    }

    private void notifyFlurryTapOnFavourite(SubCategory category) {
        Map<String, String> params = new HashMap<>();
        // Same parameter key as the category overload, carrying the subcategory's name.
        params.put("category", category.getName());

        FlurryAgent.logEvent("favorite_subcategory_tap_count", params);
    }
}

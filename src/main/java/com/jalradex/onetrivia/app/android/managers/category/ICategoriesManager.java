/*
 * Declares how the app stores the category list and marks categories or subcategories as
 * favourites, with a callback that reports each change's result. Both the in-memory and the
 * network manager implement it.
 */
package com.jalradex.onetrivia.app.android.managers.category;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

import java.util.List;

public interface ICategoriesManager {
	void saveCategories(@NonNull List<Category> categories);
	void addCategories(List<Category> categories);

	@NonNull
	List<Category> loadCategories();

	void addToFavourites(@NonNull Category category, @NonNull ChangeFavouritesCallback callback);
	void addToFavourites(@NonNull SubCategory category, @NonNull ChangeFavouritesCallback callback);

	void removeFromFavourites(@NonNull Category category, @NonNull ChangeFavouritesCallback callback);
	void removeFromFavourites(@NonNull SubCategory category, @NonNull ChangeFavouritesCallback callback);

	/**
	 * In both shown implementations, a favourite change that finishes reports through just one of
	 * these two methods.
	 */
	interface ChangeFavouritesCallback {
		void onSuccess();
		void onError();
	}
}

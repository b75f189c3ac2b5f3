/*
 * Sends favourite changes to the server through add and remove favourite requests, and passes each
 * outcome to the caller's ChangeFavouritesCallback. It keeps no category data, so the storage
 * methods of the interface throw. Removing a category takes two requests: first the category
 * itself, then all of its subcategories in one batch, with the callback told only after the second
 * finishes or fails.
 */
package com.jalradex.onetrivia.app.android.managers.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.FavoritesParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.category.AddFavoritesRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.category.RemoveFavoritesRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories manager wrapper for network requests.
 */
public class CategoriesManagerNetwork implements ICategoriesManager {
	@Override
	public void addCategories(List<Category> categories) {
		// This manager holds no categories, so storing or loading is not supported.
		throw new UnsupportedOperationException();
	}

	@Override
	public void addToFavourites(@NonNull final Category category, @NonNull final ChangeFavouritesCallback callback) {
		new AddFavoritesRequest(initializeFavoritesParams(category.getId(), null), new Callback<BaseResponse>() {
			@Override
			public void onSuccess(@NonNull BaseResponse response) {
				// A response that arrives but reports failure is passed on as an error.
				if (response.getSuccess()) {
					callback.onSuccess();
				} else {
					callback.onError();
				}
			}

			@Override
			public void onError(IError error) {
				callback.onError();
			}
		}).execute();
	}

	@Override
	public void addToFavourites(@NonNull SubCategory category, @NonNull final ChangeFavouritesCallback callback) {
		new AddFavoritesRequest(initializeFavoritesParams(null, category.getId()), new Callback<BaseResponse>() {
			@Override
			public void onSuccess(@NonNull BaseResponse response) {
				callback.onSuccess();
			}

			@Override
			public void onError(IError error) {
				callback.onError();
			}
		}).execute();
	}

	@Override
	public void removeFromFavourites(@NonNull final Category category, @NonNull final ChangeFavouritesCallback callback) {
		new RemoveFavoritesRequest(initializeFavoritesParams(category.getId(), null), new Callback<BaseResponse>() {
			@Override
			public void onSuccess(@NonNull BaseResponse response) {
				// The category removal is followed by a second request for its subcategories; the
				// caller hears the result only from that request.
				removeFromFavourites(category.getSubCategories(), callback);
			}

			@Override
			public void onError(IError error) {
				callback.onError();
			}
		}).execute();
	}

	@Override
	public void removeFromFavourites(@NonNull SubCategory category, @NonNull final ChangeFavouritesCallback callback) {
		new RemoveFavoritesRequest(initializeFavoritesParams(null, category.getId()), new Callback<BaseResponse>() {
			@Override
			public void onSuccess(@NonNull BaseResponse response) {
				callback.onSuccess();
			}

			@Override
			public void onError(IError error) {
				callback.onError();
			}
		}).execute();
	}

	/** Removes the specified subcategories from favourites. */
	private void removeFromFavourites(@Nullable List<SubCategory> subCategories,
									  @NonNull final ChangeFavouritesCallback callback) {
		// With no subcategories there is nothing to send, so success is reported at once without a
		// request.
		if (subCategories == null || subCategories.isEmpty()) {
			callback.onSuccess();
			return;
		}

		List<Integer> subCategoriesIds = new ArrayList<>(subCategories.size());
		for (SubCategory subCategory : subCategories) {
			subCategoriesIds.add(subCategory.getId());
		}

		// All subcategory ids go in one request, and the category list is null here.
		FavoritesParams favoritesParams = new FavoritesParams(null, subCategoriesIds);
		new RemoveFavoritesRequest(favoritesParams, new Callback<BaseResponse>() {
			@Override
			public void onSuccess(@NonNull BaseResponse response) {
				callback.onSuccess();
			}

			@Override
			public void onError(IError error) {
				callback.onError();
			}
		}).execute();
	}

	/// Helpers

	private FavoritesParams initializeFavoritesParams(Integer categoryId, Integer subCategoryId) {
		// Null or -1 means "not given" and leaves that list empty. Example: (5, null) gives
		// category ids [5] and subcategory ids [].
		List<Integer> categoryIds = new ArrayList<>();
		List<Integer> subCategoryIds = new ArrayList<>();

		if (categoryId != null && categoryId != -1) {
			categoryIds.add(categoryId);
		}

		if (subCategoryId != null && subCategoryId != -1) {
			subCategoryIds.add(subCategoryId);
		}

		return new FavoritesParams(categoryIds, subCategoryIds);
	}

	@Override
	public void saveCategories(@NonNull List<Category> categories) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Category> loadCategories() {
		throw new UnsupportedOperationException();
	}
}

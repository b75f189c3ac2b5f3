/*
 * Declares a separate store for QA categories and subcategories, looked up by id. The in-memory
 * manager keeps these apart from its main index and checks them when a by-id lookup finds nothing
 * there.
 */
package com.jalradex.onetrivia.app.android.managers.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;

/**
 * Manipulates with QA categories.
 */
public interface IQACategoriesManager {
	void saveQACategory(@NonNull Category category);
	void saveQASubCategory(@NonNull SubCategory category);

	@Nullable
	Category loadQACategory(@NonNull Integer id);

	/**
	 * Returns null when no QA subcategory with this id was saved.
	 */
	@Nullable
	SubCategory loadQASubCategory(@NonNull Integer id);
}

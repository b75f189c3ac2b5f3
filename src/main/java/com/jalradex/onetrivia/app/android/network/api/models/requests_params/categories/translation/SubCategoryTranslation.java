package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.translation;

/**
 * Class for {@link com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory} translation.
 */
public class SubCategoryTranslation extends BaseCategoryItemTranslation {
}

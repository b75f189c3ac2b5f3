package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.translation;

/**
 * Class for {@link com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category} translation.
 */
public class CategoryTranslation extends BaseCategoryItemTranslation {
}

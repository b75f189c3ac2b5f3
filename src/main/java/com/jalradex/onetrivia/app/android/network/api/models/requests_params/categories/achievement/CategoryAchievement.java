package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.achievement;

import java.io.Serializable;

/**
 * Achievement that can be won in a category.
 */
public class CategoryAchievement implements Serializable {
}

/*
 * Request body pairing a list of favorite category ids with a list of subcategory ids; both lists
 * are stored as given and have no accessors.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories;

import java.util.List;

/**
 * Class for favorite categories list request body.
 */
public class FavoritesParams {

    private List<Integer> categories;
    private List<Integer> subCategories;

    public FavoritesParams(List<Integer> categories, List<Integer> subCategories) {
        this.categories = categories;
        this.subCategories = subCategories;
    }
}

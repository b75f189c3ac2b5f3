/*
 * Adds a category to a leaderboard page window. offset and count live in OffsetParams, and
 * toString nests its output. Example: CategoryOffsetParams{OffsetParams{offset=0, count=20},
 * categoryId=5}.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;

/**
 * Model for a page of a category leaderboard.
 */
public class CategoryOffsetParams extends OffsetParams {

    private Integer categoryId;

    public CategoryOffsetParams(int offset, int count, Integer categoryId) {
        super(offset, count);
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return "CategoryOffsetParams{" +
                super.toString() +
                ", categoryId=" + categoryId +
                '}';
    }
}

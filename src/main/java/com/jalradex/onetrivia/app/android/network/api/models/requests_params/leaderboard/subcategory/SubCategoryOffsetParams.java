/*
 * Adds a subcategory id to the offset-and-count paging of OffsetParams, so one page of that
 * subcategory's leaderboard can be requested.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;

/**
 * Model for a page of a subcategory leaderboard.
 */
public class SubCategoryOffsetParams extends OffsetParams {

    private Integer subCategoryId;

    public SubCategoryOffsetParams(int offset, int count, Integer subCategoryId) {
        super(offset, count);
        this.subCategoryId = subCategoryId;
    }

    @Override
    public String toString() {
        // Wraps the parent's toString inside its own braces, e.g. SubCategoryOffsetParams{<parent
        // text>, subCategoryId=7}. A null id prints as null.
        return "SubCategoryOffsetParams{" +
                super.toString() +
                ", subCategoryId=" + subCategoryId +
                '}';
    }
}

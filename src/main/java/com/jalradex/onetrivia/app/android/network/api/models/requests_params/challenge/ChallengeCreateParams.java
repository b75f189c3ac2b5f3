/*
 * Holds the category, optional subcategory and opponent ids for a new challenge, set through
 * setters. Unset fields stay null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge;

import java.util.List;

/**
 * Model for creating a challenge.
 */
public class ChallengeCreateParams {

    private Integer categoryId;
    private Integer subCategoryId;
    private List<Integer> opponents;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * The list is kept by reference, not copied, so it must not be changed until the request is
     * sent.
     */
    public void setOpponents(List<Integer> opponents) {
        this.opponents = opponents;
    }

    @Override
    public String toString() {
        return "ChallengeCreateParams{" +
                "categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                ", opponents=" + opponents +
                '}';
    }
}

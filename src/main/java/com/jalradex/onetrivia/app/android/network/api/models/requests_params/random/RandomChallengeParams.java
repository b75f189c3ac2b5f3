/*
 * Holds optional category and subcategory ids plus a list of excluded ids for a random-opponent
 * request.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.random;

import java.util.List;

/**
 * Model to search random opponent
 */
public class RandomChallengeParams {

    private Integer categoryId;

    private Integer subCategoryId;

    private List<Integer> excludedIds;

    /**
     * Leaves every field null.
     */
    public RandomChallengeParams() {
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show up here.
     */
    public RandomChallengeParams(Integer categoryId, Integer subCategoryId, List<Integer> excludedIds) {
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.excludedIds = excludedIds;
    }

    /**
     * Sets only the exclusions, so category and subcategory stay null.
     */
    public RandomChallengeParams(List<Integer> excludedIds) {
        this.excludedIds = excludedIds;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<Integer> getExcludedIds() {
        return excludedIds;
    }

    public void setExcludedIds(List<Integer> excludedIds) {
        this.excludedIds = excludedIds;
    }

    @Override
    public String toString() {
        return "RandomChallengeParams{" +
                "categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                ", excludedIds=" + excludedIds +
                '}';
    }
}

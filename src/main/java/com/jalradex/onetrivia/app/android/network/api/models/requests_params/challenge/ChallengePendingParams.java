/*
 * Request parameters for a pending challenge against one opponent, optionally narrowed to a
 * category or a subcategory. The object is built empty and filled through setters; toString prints
 * all three values.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge;

/**
 * Model for challenge pending request parameters.
 */
public class ChallengePendingParams {

    /**
     * Primitive, so it reads 0 until setOpponentId is called.
     */
    private int opponentId;
    /**
     * Boxed; both ids stay null when not set, and toString then prints null.
     */
    private Integer categoryId;
    private Integer subCategoryId;

    public void setOpponentId(int opponentId) {
        this.opponentId = opponentId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public int getOpponentId() {
        return opponentId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    @Override
    public String toString() {
        return "ChallengePendingParams{" +
                "opponentId=" + opponentId +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                '}';
    }
}

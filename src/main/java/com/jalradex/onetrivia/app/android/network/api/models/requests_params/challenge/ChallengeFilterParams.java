/*
 * Holds a page window plus optional status and category filters for challenge lists. offset and
 * count are ints, so they default to 0, while the two filters stay null until set.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge;

/**
 * Model for a page of challenges filtered by status and category.
 */
public class ChallengeFilterParams {

    private int offset;
    private int count;
    private ChallengeStatus filterByStatus;
    private Integer categoryId;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFilterByStatus(ChallengeStatus filterByStatus) {
        this.filterByStatus = filterByStatus;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return "ChallengeFilterParams{" +
                "offset=" + offset +
                ", count=" + count +
                ", filterByStatus=" + filterByStatus +
                ", categoryId=" + categoryId +
                '}';
    }
}

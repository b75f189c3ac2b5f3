/*
 * Holds a page window for challenge lists. Both values are ints and default to 0 until set.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge;

/**
 * Model for a page of challenges.
 */
public class ChallengesOffsetParams {

    private int offset;
    private int count;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "ChallengesOffsetParams{" +
                "offset=" + offset +
                ", count=" + count +
                '}';
    }
}

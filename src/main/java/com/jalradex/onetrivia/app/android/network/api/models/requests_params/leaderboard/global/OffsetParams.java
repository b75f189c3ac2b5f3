/*
 * Holds a page window for a leaderboard as two immutable ints fixed at construction.
 * CategoryOffsetParams extends it and nests this toString inside its own.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global;

/**
 * Model for a page of a leaderboard.
 */
public class OffsetParams {

    private int offset;
    private int count;

    public OffsetParams(int offset, int count) {
        this.offset = offset;
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "OffsetParams{" +
                "offset=" + offset +
                ", count=" + count +
                '}';
    }
}

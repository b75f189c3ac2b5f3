package com.jalradex.onetrivia.app.android.network.api.requests.users;

/**
 * Model for a page of online users.
 */
public class GlobalUsersParams {

    private int offset;
    private int count;

    public GlobalUsersParams(int offset, int count) {
        this.offset = offset;
        this.count = count;
    }

    @Override
    public String toString() {
        return "GlobalUsersParams{" +
                "offset=" + offset +
                ", count=" + count +
                '}';
    }
}

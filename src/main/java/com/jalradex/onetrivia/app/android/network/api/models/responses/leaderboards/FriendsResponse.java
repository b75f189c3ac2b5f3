/*
 * Adds a list of friend user ids to the BaseResponse envelope as its payload.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

/**
 * The ids of the current user's friends, as a list under response; null until set.
 */
public class FriendsResponse extends BaseResponse {

    /**
     * The elements are boxed Integers, so the list may hold nulls, and unboxing one into an int
     * throws NullPointerException.
     */
    private List<Integer> response;

    public List<Integer> getResponse() {
        return response;
    }

    public void setResponse(List<Integer> response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Prints only the ids, not the envelope.
        return "FriendsResponse{" +
                "response=" + response +
                '}';
    }
}

/*
 * Wraps a single leaderboard entry in the shared BaseResponse envelope, read and written through
 * the response accessors. Its toString embeds that entry's own toString.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class LeaderBoardMyResponse extends BaseResponse {

    private LeaderBoardUserResponse response;

    public LeaderBoardUserResponse getResponse() {
        return response;
    }

    public void setResponse(LeaderBoardUserResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "LeaderBoardMyResponse{" +
                "response=" + response +
                '}';
    }
}

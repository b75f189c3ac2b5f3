/*
 * Carries a whole leaderboard as a list of user entries inside the BaseResponse envelope, the
 * many-entry counterpart of LeaderBoardMyResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class LeaderBoardResponse extends BaseResponse {

    /**
     * Null until set, so toString prints response=null for an unset list and response=[] for an
     * empty one.
     */
    private List<LeaderBoardUserResponse> response;

    public List<LeaderBoardUserResponse> getResponse() {
        return response;
    }

    public void setResponse(List<LeaderBoardUserResponse> response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "LeaderBoardResponse{" +
                "response=" + response +
                '}';
    }
}

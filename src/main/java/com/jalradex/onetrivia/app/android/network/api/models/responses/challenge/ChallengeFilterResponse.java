/*
 * Carries a list of UserOnlineEntity items, each pairing a profile with an optional challenge and
 * leaderboard result, as a BaseResponse payload.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

public class ChallengeFilterResponse extends BaseResponse {

    private List<UserOnlineEntity> response;

    public List<UserOnlineEntity> getResponse() {
        return response;
    }

    public void setResponse(List<UserOnlineEntity> response) {
        this.response = response;
    }

}

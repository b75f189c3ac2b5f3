/*
 * Holds one Challenge as a BaseResponse payload, stored in a field named response but read and
 * written as getChallenge and setChallenge.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class ChallengePendingResponse extends BaseResponse {

    private Challenge response;

    public Challenge getChallenge() {
        return response;
    }

    public void setChallenge(Challenge response) {
        this.response = response;
    }

}

/*
 * Wraps one ChallengeMyRecently object as a BaseResponse payload; the string form shows only that
 * object.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class ChallengeMyRecentlyResponse extends BaseResponse {

    private ChallengeMyRecently response;

    public ChallengeMyRecently getResponse() {
        return response;
    }

    public void setResponse(ChallengeMyRecently response) {
        this.response = response;
    }

    /**
     * Leaves out the inherited BaseResponse fields, so only the payload's own text appears.
     */
    @Override
    public String toString() {
        return "ChallengeMyRecentlyResponse{" +
                "response=" + response +
                '}';
    }
}

/*
 * Adds a list of Challenge objects, the same type ChallengeMyRecently holds, to the BaseResponse
 * envelope as its payload.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.List;

/**
 * Received challenges in the asked status, as a list under response; null until set.
 */
public class ChallengeReceivedWithStatusResponse extends BaseResponse {

    /**
     * Stays null until set, so callers must handle null as well as an empty list.
     */
    private List<Challenge> response;

    public List<Challenge> getResponse() {
        return response;
    }

    public void setResponse(List<Challenge> response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Like CategoriesResponse, prints only the payload and leaves out the envelope fields.
        return "ChallengeReceivedWithStatusResponse{" +
                "response=" + response +
                '}';
    }
}

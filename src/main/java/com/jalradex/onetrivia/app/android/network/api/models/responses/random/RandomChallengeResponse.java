/*
 * Response model whose payload is a single RandomGameObject, read and written through getResponse
 * and setResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.random;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class RandomChallengeResponse extends BaseResponse {

    private RandomGameObject response;

    public RandomGameObject getResponse() {
        return response;
    }

    public void setResponse(RandomGameObject response) {
        this.response = response;
    }

    /**
     * Prints only the payload and does not call super.toString().
     */
    @Override
    public String toString() {
        return "RandomChallengeResponse{" +
                "response=" + response +
                '}';
    }
}

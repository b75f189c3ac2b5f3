/*
 * Response model whose payload is a single int value.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.reward;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class RewardForWatchingAdResponse extends BaseResponse {


    /**
     * Has a getter but no setter here; when no value is set, it stays 0.
     */
    private int response;

    public int getResponse() {
        return response;
    }


    @Override
    public String toString() {
        return "RewardForWatchingAdResponse{" +
                "response=" + response +
                "} " + super.toString();
    }
}

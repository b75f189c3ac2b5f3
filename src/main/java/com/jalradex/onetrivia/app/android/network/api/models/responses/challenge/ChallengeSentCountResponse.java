/*
 * Holds a single integer count as a BaseResponse payload, stored in a field named response.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.challenge;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class ChallengeSentCountResponse extends BaseResponse {
    /**
     * A primitive, so the count reads as 0 until it is set.
     */
    private int response;

    public int getCount() {
        return response;
    }

    public void setCount(int response) {
        this.response = response;
    }

    /**
     * Labels the value "count" rather than the field's name.
     */
    @Override
    public String toString() {
        return "ChallengeSentCountResponse{" +
                "count=" + response +
                '}';
    }
}

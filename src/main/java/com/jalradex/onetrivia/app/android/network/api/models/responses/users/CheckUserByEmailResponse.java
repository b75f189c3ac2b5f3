/*
 * Pairs BaseResponse with a CheckResponse payload stored in the field response. It can be built
 * empty and filled through the setter, or built directly around an existing payload.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.users;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class CheckUserByEmailResponse extends BaseResponse {

    private CheckResponse response;

    /**
     * Leaves response null until setResponse is called.
     */
    public CheckUserByEmailResponse() {
    }

    public CheckUserByEmailResponse(CheckResponse response) {
        this.response = response;
    }

    public CheckResponse getResponse() {
        return response;
    }

    public void setResponse(CheckResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "CheckUserByEmailResponse{" +
                "response=" + response +
                '}';
    }
}

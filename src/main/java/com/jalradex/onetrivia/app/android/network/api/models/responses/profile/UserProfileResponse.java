/*
 * Response model whose payload is a UserLoginResponse, so a profile plus socket settings, on top
 * of BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.profile;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class UserProfileResponse extends BaseResponse {
    private UserLoginResponse response;

    public UserLoginResponse getResponse() {
        return response;
    }

    public void setResponse(UserLoginResponse user) {
        this.response = user;
    }

    /**
     * Appends super.toString() so BaseResponse state prints after the payload.
     */
    @Override
    public String toString() {
        return "UserProfileResponse{" +
                "response=" + response +
                "} " + super.toString();
    }
}

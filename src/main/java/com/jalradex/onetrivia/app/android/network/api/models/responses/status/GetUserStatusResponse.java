/*
 * Carries a UserStatus under the field name response, alongside whatever the shared BaseResponse
 * fields hold.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.status;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class GetUserStatusResponse extends BaseResponse {
    private UserStatus response;

    public UserStatus getResponse() {
        return response;
    }

    public void setResponse(UserStatus response) {
        this.response = response;
    }
}

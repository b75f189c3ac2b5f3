package com.jalradex.onetrivia.app.android.network.api.models.responses.registration;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

/**
 * The password of a newly registered account, as a bare string under response. It has no
 * toString, so the password is never logged.
 */
public class RegistrationGetDataResponse extends BaseResponse {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}

/*
 * Response model whose payload is a RegistrationRegisterResponseInfo holding the registration
 * result, on top of BaseResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.registration;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class RegistrationRegisterResponse extends BaseResponse{

    /**
     * Package-private rather than private, so code in this package can reach it directly as well
     * as through the accessors.
     */
    RegistrationRegisterResponseInfo response;

    public RegistrationRegisterResponseInfo getResponse() {
        return response;
    }

    public void setResponse(RegistrationRegisterResponseInfo response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "RegistrationRegisterResponse{" +
                "response=" + response +
                '}';
    }
}

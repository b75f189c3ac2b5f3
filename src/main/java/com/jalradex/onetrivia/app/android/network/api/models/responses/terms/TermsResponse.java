/*
 * Holds a TermsResponseObject under the field name response on top of BaseResponse. Its toString
 * shows only that payload and none of the inherited fields.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.terms;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class TermsResponse extends BaseResponse {
    private TermsResponseObject response;

    public TermsResponseObject getResponse() {
        return response;
    }

    public void setResponse(TermsResponseObject response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "TermsResponse{" +
                "response=" + response +
                '}';
    }
}

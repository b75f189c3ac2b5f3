/*
 * Wraps a Match in the BaseResponse envelope; code outside the class can read it but cannot set
 * it.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

public class CreateSingleMatchResponse extends BaseResponse {

    /**
     * No setter exists, so nothing in this class assigns the field; getResponse returns null
     * unless the field is filled without going through a method.
     */
    private Match response;

    public Match getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "CreateSingleMatchResponse{" +
                "response=" + response +
                '}';
    }
}

/*
 * Lets the BaseResponse envelope serve as an IError by returning the envelope's message as the
 * error message. errorMessageCode and status stay reachable through the inherited getters.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.abs;

import com.jalradex.onetrivia.app.android.network.api.models.error.IError;

/**
 * The envelope of a reply whose HTTP status is not 200, handed to onError as the error.
 */
public class ApiResponse extends BaseResponse implements IError {

    @Override
    public String getErrorMessage() {
        return getMessage();
    }
}

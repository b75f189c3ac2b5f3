package com.jalradex.onetrivia.app.android.network.api.models.error;

/**
 * General abstraction which must be implemented by all error classes.
 */
public interface IError {

    /**
     * Return message for current error.
     * @return error message.
     */
    String getErrorMessage();

}

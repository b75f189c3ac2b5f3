/*
 * Adapts a caught exception to IError, so it can be shown the same way as other errors.
 */
package com.jalradex.onetrivia.app.android.network.api.models.error;

/**
 * Error wrapping the exception a request failed with.
 */
public class ExceptionError implements IError {

    private final Exception exception;

    public ExceptionError(Exception exception) {
        this.exception = exception;
    }

    @Override
    public String getErrorMessage() {
        // String.valueOf gives "null" for a null exception, or else the exception's toString,
        // which is its class name and message.
        return String.valueOf(exception);
    }
}

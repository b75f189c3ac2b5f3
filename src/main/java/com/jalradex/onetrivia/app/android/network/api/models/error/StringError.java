/*
 * Adapts a plain message to IError. The message is returned exactly as given, which may be null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.error;

/**
 * Error holding a plain message.
 */
public class StringError implements IError {

    private final String message;

    public StringError(String message) {
        this.message = message;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }
}

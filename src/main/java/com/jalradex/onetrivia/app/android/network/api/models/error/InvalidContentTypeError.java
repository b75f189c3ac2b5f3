package com.jalradex.onetrivia.app.android.network.api.models.error;

/**
 * Subclass of StringError for Invalid 'Content-Type'.
 */
public class InvalidContentTypeError extends StringError {

    /**
     * The message is passed unchanged to StringError, which holds it.
     */
    public InvalidContentTypeError(String message) {
        super(message);
    }

}

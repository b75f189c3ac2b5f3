/*
 * Unchecked, so it can leave CommunicationService and RestRequest.call without being declared.
 */
package com.jalradex.onetrivia.app.android.managers.communication.models;

/**
 * Thrown by CommunicationService when there is no network or every try has failed.
 */
public class CommunicationException extends RuntimeException {

    public CommunicationException(String message) {
        super(message);
    }
}

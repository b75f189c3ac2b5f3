/*
 * Wraps a single access token as the token kind of ICredentials.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.login;

/**
 * Token credentials of a Facebook or Google sign-in.
 */
public class AuthCredentials implements ICredentials {

    /**
     * Only the constructor writes the token. No getter exists, so only toString reads it back
     * inside this class.
     */
    private String accessToken;

    public AuthCredentials(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "AuthCredentials{" +
                "accessToken='" + accessToken + '\'' +
                '}';
    }
}

/*
 * Pairs a token with the chosen password, both fixed by the constructor. There are no getters, so
 * other code can read the fields only through reflection.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.registration;

/**
 * Model for completing a registration.
 */
public class RegistrationCompleteParams {

    private String token;
    private String password;

    public RegistrationCompleteParams(String token, String password) {
        this.token = token;
        this.password = password;
    }
}

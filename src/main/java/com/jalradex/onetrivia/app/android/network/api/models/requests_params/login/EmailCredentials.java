/*
 * Holds an e-mail and a password string as the e-mail kind of ICredentials. Unlike
 * AuthCredentials, it exposes both through getters and has no toString override.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.login;

/**
 * E-mail and password hash of a corporate sign-in.
 */
public class EmailCredentials implements ICredentials {

    private String email;
    private String password;

    public EmailCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}

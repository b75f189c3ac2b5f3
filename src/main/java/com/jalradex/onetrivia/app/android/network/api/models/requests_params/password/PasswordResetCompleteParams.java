/*
 * Pairs a new password with a token string. Both start null and are filled only by the setters,
 * and there are no getters to read them back.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.password;

/**
 * Model for completing a password reset.
 */
public class PasswordResetCompleteParams {

    private String password;
    private String token;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

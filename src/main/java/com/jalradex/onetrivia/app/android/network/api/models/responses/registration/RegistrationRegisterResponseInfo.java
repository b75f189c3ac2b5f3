package com.jalradex.onetrivia.app.android.network.api.models.responses.registration;

/**
 * What registering an email returns: the security token that later fetches the account's
 * password.
 */
public class RegistrationRegisterResponseInfo {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RegistrationRegisterResponseInfo{" +
                "token='" + token + '\'' +
                '}';
    }
}

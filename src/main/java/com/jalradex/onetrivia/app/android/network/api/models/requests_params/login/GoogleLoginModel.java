/*
 * Login request carrying Google auth credentials, with device info and bundle identifier held by
 * the base login model.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.login;

public class GoogleLoginModel extends LoginModel {

    private AuthCredentials googleCredentials;

    public GoogleLoginModel(DeviceInfo jalradexDeviceInfo, AuthCredentials googleCredetnials, String jalradexBundleIdentifier) {
        super(jalradexDeviceInfo, jalradexBundleIdentifier);
        this.googleCredentials = googleCredetnials;
    }

    public AuthCredentials getGoogleCredentials() {
        return googleCredentials;
    }

    public void setGoogleCredentials(AuthCredentials googleCredentials) {
        this.googleCredentials = googleCredentials;
    }

    /**
     * Prints only the Google credentials, leaving out the device info and bundle identifier given
     * to the base, and wraps their own string in single quotes.
     */
    @Override
    public String toString() {
        return "GoogleLoginModel{" +
                "googleCredentials='" + googleCredentials + '\'' +
                '}';
    }
}

/*
 * Login request carrying Facebook auth credentials, while device info and bundle identifier are
 * handed to the base login model.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.login;

public class FacebookLoginModel extends LoginModel {

    private AuthCredentials facebookCredentials;

    /**
     * Arguments come as device info, credentials, bundle identifier, but the base constructor
     * takes device info then bundle identifier.
     */
    public FacebookLoginModel(DeviceInfo jalradexDeviceInfo, AuthCredentials facebookCredentials, String jalradexBundleIdentifier) {
        super(jalradexDeviceInfo, jalradexBundleIdentifier);
        this.facebookCredentials = facebookCredentials;
    }

    public AuthCredentials getFacebookCredentials() {
        return facebookCredentials;
    }

    public void setFacebookCredentials(AuthCredentials facebookCredentials) {
        this.facebookCredentials = facebookCredentials;
    }

}

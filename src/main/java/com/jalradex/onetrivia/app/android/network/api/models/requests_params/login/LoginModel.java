/*
 * Bundles a DeviceInfo with a bundle identifier string. Both are fixed at construction, because
 * there are no setters.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.login;

/**
 * Login request body; a guest login sends only this, the subclasses add the credentials.
 */
public class LoginModel {

    private DeviceInfo deviceInfo;
    private String bundleIdentifier;

    public LoginModel(DeviceInfo deviceInfo, String bundleIdentifier) {
        this.deviceInfo = deviceInfo;
        this.bundleIdentifier = bundleIdentifier;
    }
}

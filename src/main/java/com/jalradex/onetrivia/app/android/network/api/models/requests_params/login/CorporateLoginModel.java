/*
 * Login request that carries email credentials alongside the device info and bundle identifier
 * kept by the base login model.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.login;

public class CorporateLoginModel extends LoginModel {
    /**
     * Package-private, so classes in this package can reach it without going through the getter.
     */
    EmailCredentials emailCredentials;

    public CorporateLoginModel(DeviceInfo jalradexDeviceInfo, String jalradexBundleIdentifier, EmailCredentials emailCredetnials) {
        super(jalradexDeviceInfo, jalradexBundleIdentifier);
        this.emailCredentials = emailCredetnials;
    }

    public EmailCredentials getEmailCredentials() {
        return emailCredentials;
    }

    public void setEmailCredentials(EmailCredentials emailCredentials) {
        this.emailCredentials = emailCredentials;
    }

}

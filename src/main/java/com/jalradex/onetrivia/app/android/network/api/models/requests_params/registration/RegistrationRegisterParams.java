/*
 * Registration request holding an e-mail, a display name, an app version string and the same
 * DeviceInfo type that LoginModel carries. All four are set once, in the constructor.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.registration;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.DeviceInfo;

/**
 * Model for registering by e-mail.
 */
public class RegistrationRegisterParams {

    private String email;
    private String displayName;
    private String appVersion;
    private DeviceInfo deviceInfo;

    public RegistrationRegisterParams(String email, String displayName, String appVersion, DeviceInfo deviceInfo) {
        this.email = email;
        this.displayName = displayName;
        this.appVersion = appVersion;
        // DeviceInfo is stored by reference, so one instance can be shared with a LoginModel built
        // from the same object.
        this.deviceInfo = deviceInfo;
    }
}

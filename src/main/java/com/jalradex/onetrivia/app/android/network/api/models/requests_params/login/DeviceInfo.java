/*
 * Groups the device's platform, token and locale strings into one object, which both LoginModel
 * and RegistrationRegisterParams embed.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.login;

/**
 * Platform, push registration token and locale code of this device.
 */
public class DeviceInfo {

    private String platform;
    private String token;
    private String locale;

    public DeviceInfo(String platform, String token, String locale) {
        this.platform = platform;
        this.token = token;
        this.locale = locale;
    }
}

// Stand-in for the Facebook SDK's LoginBehavior: how the login screen is shown.
package com.facebook.login;

public enum LoginBehavior {
    /**
     * Only WEB_ONLY here; the Facebook SDK's enum has more values, such as NATIVE_WITH_FALLBACK.
     */
    WEB_ONLY
}

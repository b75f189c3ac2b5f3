// Stand-in for Play Services' GoogleAuthUtil: there is no Google account server here, so the one
// local account gets a local OAuth token that the app sends on to its own server.
package com.google.android.gms.auth;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public final class GoogleAuthUtil {

    private static final String LOCAL_USER_TOKEN = "google-local-user";

    private GoogleAuthUtil() {
    }

    /**
     * Without an account there is nothing to sign in, and the call fails as for an unknown one.
     */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (TextUtils.isEmpty(accountName)) {
            throw new GoogleAuthException("BadUsername: no account to get a token for");
        }
        // Any account or scope gets this one token; the library issues one per account and scope.
        return LOCAL_USER_TOKEN;
    }
}

// Stand-in for the Facebook SDK's AccessToken: the token of the logged-in user, kept in
// SharedPreferences so that a login outlasts the app's process.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessToken {

    private static final String PREFERENCES = "com.facebook.AccessTokenManager.SharedPreferences";
    private static final String KEY_TOKEN = "token";

    private static AccessToken currentAccessToken;
    /** The application the token was read for: a new process reads it again. */
    private static Context loadedFor;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Before sdkInitialize this returns the in-memory token, which is null at first, and
     * setCurrentAccessToken stores nothing; the Facebook SDK throws
     * FacebookSdkNotInitializedException instead.
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        SharedPreferences preferences = preferences();
        if (loadedFor != FacebookSdk.getApplicationContext() && preferences != null) {
            String stored = preferences.getString(KEY_TOKEN, null);
            currentAccessToken = stored == null ? null : new AccessToken(stored);
            loadedFor = FacebookSdk.getApplicationContext();
        }
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_TOKEN, accessToken == null ? null : accessToken.token).commit();
            loadedFor = FacebookSdk.getApplicationContext();
        }
    }

    private static SharedPreferences preferences() {
        Context context = FacebookSdk.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public String toString() {
        return "AccessToken{token=" + token + "}";
    }
}

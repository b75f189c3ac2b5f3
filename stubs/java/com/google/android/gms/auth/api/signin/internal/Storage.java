// Stand-in for Play Services' sign-in storage: the account signed in to this app, if any, kept in
// SharedPreferences so that a sign-in outlasts the app's process until signOut.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class Storage {

    private static final String PREFERENCES = "com.google.android.gms.signin";
    private static final String KEY_ACCOUNT_NAME = "accountName";

    private final SharedPreferences preferences;

    private Storage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static Storage getInstance(Context context) {
        return new Storage(context);
    }

    /** The signed-in account's name, null while nobody is signed in. */
    public String getSavedAccountName() {
        return preferences.getString(KEY_ACCOUNT_NAME, null);
    }

    /** Null signs the account out. */
    public void saveAccountName(String accountName) {
        preferences.edit().putString(KEY_ACCOUNT_NAME, accountName).commit();
    }
}

// Stand-in for the Facebook SDK's LoginManager: there is no Facebook login screen here, so a login
// is answered at once with a token for the one local user, handed to the callback manager as that
// screen's activity result would be. A result without that token (cancelled) or with an error
// reaches onCancel or onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class LoginManager {

    /** The request code a login screen's result comes back with. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
    private static final String EXTRA_ERROR = "com.facebook.login.error";
    private static final String LOCAL_USER_TOKEN = "facebook-local-user";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clears only the access token; the Facebook SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * A CallbackManager that was not made by CallbackManager.Factory fails the cast with
     * ClassCastException here; the Facebook SDK throws FacebookException in that case.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                onLoginResult(resultCode, data, callback);
                return true;
            }
        });
    }

    /**
     * Stands in for the login screen: its answer for the one local user arrives on the main
     * thread.
     */
    public void logInWithReadPermissions(final CallbackManager callbackManager, Collection<String> permissions) {
        Log.i("LoginManager", "logIn " + permissions + " (stand-in: the local user)");
        final Intent data = new Intent()
                .putExtra(EXTRA_TOKEN, LOCAL_USER_TOKEN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbackManager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
            }
        });
    }

    private void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (data != null && data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
            AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN));
            AccessToken.setCurrentAccessToken(accessToken);
            List<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
            callback.onSuccess(new LoginResult(accessToken,
                    new LinkedHashSet<>(permissions == null ? new ArrayList<String>() : permissions)));
        } else {
            callback.onCancel();
        }
    }
}

// Stand-in for the Facebook SDK's LoginButton: a plain Button whose click logs in through the
// stand-in LoginManager, with the result going to the callback registered here.
package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private final List<String> readPermissions = new ArrayList<>();
    private CallbackManager callbackManager;

    public LoginButton(Context context) {
        super(context);
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions.clear();
        readPermissions.addAll(permissions);
    }

    /**
     * The stand-in login has one way of showing, so the behaviour changes nothing.
     */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    /**
     * The login's answer goes straight to the registered callback, so no fragment hosts it.
     */
    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    /**
     * A login started with no registered callback has nowhere to report, and is not started.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (callbackManager != null) {
            LoginManager.getInstance().logInWithReadPermissions(callbackManager, readPermissions);
        }
        return true;
    }
}

/*
 * Sends an invitation at once when a Facebook access token exists, and otherwise drives a sign-in
 * through a LoginButton that is built in code and clicked programmatically, never placed in a
 * layout. A successful sign-in leads to the same sendInvitation step as an existing token. A
 * cancelled or failed sign-in is only logged, so no invitation goes out. sendInvitation opens the
 * share chooser with the app's message string, a link and the share image path.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareIntentLauncher;

import java.util.Collections;

/**
 * Invites Facebook friends to the game: a user not signed in to Facebook signs in first (asking
 * to see the friends), then the invitation, the app's message and link, goes out through the share
 * chooser, where Facebook is one of the apps.
 */
public class FacebookInviteHelper {

    /**
     * A static logger tagged with this class's simple name, shared by the sign-in callbacks below.
     */
    private static Logger log = Logger.getLogger(FacebookInviteHelper.class);

    private FacebookInviteHelper() {
    }

    /**
     * The sign-in answer arrives through the callback manager, which the activity hands its
     * results.
     */
    public static void inviteFriends(final Activity activity, CallbackManager callbackManager) {
        if (AccessToken.getCurrentAccessToken() != null) {
            sendInvitation(activity);
            return;
        }
        LoginButton loginButton = new LoginButton(activity);
        loginButton.setReadPermissions(Collections.singletonList("user_friends"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                sendInvitation(activity);
            }

            @Override
            public void onCancel() {
                log.info("Facebook sign-in for the invitation was cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                log.error("Facebook sign-in for the invitation failed: " + error.getMessage());
            }
        });
        // The click starts the login flow, and its outcome comes back later through the callback
        // registered just above, so registration has to happen before this call.
        loginButton.performClick();
    }

    private static void sendInvitation(Activity activity) {
        // The sign-in answer can arrive after the activity has begun finishing, and in that case
        // no chooser is opened.
        if (!activity.isFinishing()) {
            ShareIntentLauncher.share(activity, activity.getString(R.string.share_about_message),
                    "http://quizgame.example/", ShareHelper.getShareImagePath(activity));
        }
    }
}

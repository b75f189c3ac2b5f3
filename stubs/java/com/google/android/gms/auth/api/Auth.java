// Stand-in for Play Services' Auth: Google sign-in for the one local account, picked on the sign-in
// screen (SignInHubActivity) and held in Storage until signOut.
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new LocalSignInApi();

    private Auth() {
    }

    private static final class LocalSignInApi implements GoogleSignInApi {

        private static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            // The screen always offers the one local account and ignores what the client asked
            // for, where the library's screen requests the client's scopes.
            return new Intent(SIGN_IN_ACTION).setClass(client.getContext(), SignInHubActivity.class);
        }

        /**
         * A sign-in screen that was left without picking the account (no ID token) signed nobody in.
         */
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || !data.hasExtra(SignInHubActivity.EXTRA_ID_TOKEN)) {
                // 12501: the sign-in was cancelled.
                return new GoogleSignInResult(null, new Status(12501));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN)), Status.SUCCESS);
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            Log.i("GoogleSignInApi", "signOut");
            Storage.getInstance(client.getContext()).saveAccountName(null);
            return new PendingResult<>(Status.SUCCESS);
        }
    }
}

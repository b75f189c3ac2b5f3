// Stand-in for Play Services' Auth: Google sign-in for the one local account (see GoogleSignInApi).
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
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
        private static final String LOCAL_USER_ID_TOKEN = "google-local-user";

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(SIGN_IN_ACTION);
        }

        /**
         * A sign-in screen that was left without an answer (no data) signed nobody in.
         */
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                // 12501: the sign-in was cancelled.
                return new GoogleSignInResult(null, new Status(12501));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(LOCAL_USER_ID_TOKEN), Status.SUCCESS);
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            Log.i("GoogleSignInApi", "signOut");
            return new PendingResult<>(Status.SUCCESS);
        }
    }
}

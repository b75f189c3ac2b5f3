// Stand-in for Play Services' Google+ API: the account of a connected client is the local account
// while it is signed in to this app (see Storage).
package com.google.android.gms.plus;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {

    public static final Api<Api.ApiOptions> API = new Api<>("Plus.API");

    public static final Account AccountApi = new Account();

    private Plus() {
    }

    public static final class Account {

        private Account() {
        }

        /**
         * A client that is not connected, or with nobody signed in, has no account.
         */
        public String getAccountName(GoogleApiClient client) {
            return client != null && client.isConnected() ? Storage.getInstance(client.getContext()).getSavedAccountName() : null;
        }
    }
}

// Stand-in for Play Services' Google+ API: the account of a connected client is the one local
// account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {

    public static final Api<Api.ApiOptions> API = new Api<>("Plus.API");

    public static final Account AccountApi = new Account();

    private Plus() {
    }

    public static final class Account {

        private static final String LOCAL_ACCOUNT_NAME = "local.user@localhost";

        private Account() {
        }

        /**
         * A client that is not connected has no account.
         */
        public String getAccountName(GoogleApiClient client) {
            return client != null && client.isConnected() ? LOCAL_ACCOUNT_NAME : null;
        }
    }
}

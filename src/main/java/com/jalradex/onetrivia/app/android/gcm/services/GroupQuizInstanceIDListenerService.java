/*
 * Reacts to an Instance ID token refresh by starting RegistrationIntentService, which fetches the
 * new token and logs in again.
 */
package com.jalradex.onetrivia.app.android.gcm.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GroupQuizInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        // Fetch the updated Instance ID token.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}

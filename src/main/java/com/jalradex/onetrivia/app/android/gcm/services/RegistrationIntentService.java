/*
 * On the IntentService worker thread, fetches a GCM registration token for the configured sender
 * id and stores it in push preferences. It then repeats the login for the last authorization type
 * saved in preferences. Authorization types other than the three checked get no login.
 */
package com.jalradex.onetrivia.app.android.gcm.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegistrationIntentService";

    private Logger logger = Logger.getLogger(RegistrationIntentService.class);

    public RegistrationIntentService() {
        // The name passed to IntentService labels its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks until the token is returned, which is allowed here because
            // onHandleIntent runs off the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

            logger.debug("GCM Registration Token received");

            PushPreferences.get().setGCMRegistrationToken(token);

            // After saving the registration token, log in again
            // with the last used authorization type

            if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
                LoginManager.getInstance().initFacebookLogin(this);
            }
            else if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.GOOGLE) {
                LoginManager.getInstance().initGoogleLogin(this);
            }
            else if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.CORPORATE) {

                // For corporate logins, stored credentials are reused when present. Without them,
                // the special flavor opens the email input screen, while other builds fall back to
                // a guest login.
                EmailCredentials emailCredentials = PreferencesController.get().getEmailCredentials();
                if (Api.isSpecialFlavor() && emailCredentials == null) {
                    IntentLauncher.startCorporateInputEmailFromContext(this, false);
                }
                else if (emailCredentials != null) {
                    LoginManager.getInstance().initCorporateLogin(this,
                            emailCredentials.getEmail(), emailCredentials.getPassword());
                }
                else {
                    LoginManager.getInstance().loginAsGuest(this);
                }
            }
        } catch (Exception e) {
            // One catch covers every step: if getToken fails, no token is saved, while a failure
            // during login leaves the new token already stored.
            e.printStackTrace();
            logger.error("Failed to complete token refresh", e);
        }
    }
}

/*
 * Screen shown to a corporate user whose email still waits for verification, offering to resend
 * the email or to check whether it is now verified. onCreate reads the email and a closeable flag
 * from the intent and the display name from preferences. Resend re-posts the registration and
 * stores the returned security token. Update asks whether the email is verified; if so, it uses
 * that stored token to fetch a password, saves the credentials and starts a corporate login. The
 * login observer, attached only between onStart and onStop, opens the userpic screen when login
 * succeeds.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.DeviceInfo;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.registration.RegistrationRegisterParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.registration.RegistrationGetDataResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.registration.RegistrationRegisterResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.users.CheckUserByEmailResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.registration.GetRegistrationGetDataRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.registration.PostRegistrationRegister;
import com.jalradex.onetrivia.app.android.network.api.requests.users.corp.check.CheckUserByEmailRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

public class CorporateActivationActivity extends ToolbarActivity {

    /**
     * Used as the address for every request; it stays null if the launching intent omitted
     * EXTRA_USER_EMAIL.
     */
    private String userEmail;
    private String displayName;
    /**
     * Decides whether the close button works, and is forwarded unchanged to the userpic screen
     * after login.
     */
    private boolean closeable;

    @Bind(R.id.layoutButtonContainer) RelativeLayout layoutDoubleButtonsPanel;
    @Bind(R.id.tvText) GroupQuizzTextView tvText;
    @Bind(R.id.tvTitle) GroupQuizzTextView tvTitle;
    /**
     * Only showProgress and hideProgress toggle this bar, around the resend and verification-check
     * requests.
     */
    @Bind(R.id.progressBar) GQProgressBar progressBar;
    @Bind(R.id.ivLoginIcon) ImageView ivLoginIcon;
    @Bind(R.id.buttonClose) ImageView buttonClose;
    @Bind(R.id.buttonResend) Button buttonResend;
    @Bind(R.id.buttonUpdate) Button buttonUpdate;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_activation);
        ButterKnife.bind(this);
        userEmail = getIntent().getStringExtra("EXTRA_USER_EMAIL");
        // The flag defaults to false, so the close button is hidden unless the caller opts in.
        closeable = getIntent().getBooleanExtra("EXTRA_IS_CLOSEABLE", false);

        displayName = PreferencesController.get().getDisplayName();

        // When closeable is false the button is GONE and gets no listener, so it cannot finish the
        // screen.
        if (closeable) {
            buttonClose.setOnClickListener(this::onCloseClick);
        } else {
            buttonClose.setVisibility(View.GONE);
        }
        buttonResend.setOnClickListener(this::onResendClick);
        buttonUpdate.setOnClickListener(this::onUpdateClick);

        // The email is substituted into the string resource; a missing extra would print as
        // "null".
        String text = String.format(getString(R.string.email_signing_in_activatin_text), userEmail);
        tvText.setText(text);
    }

    /**
     * Handle clicks
     */

    void onCloseClick(View view) {
        finish();
    }

    private void onResendClick(View view) {
        resendVerificationEmail();
    }

    void onUpdateClick(View view) {
        checkUserByEmail();
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows progress and sends the verification check. Progress is hidden on both success and
     * error before anything else happens.
     */
    private void checkUserByEmail() {
        showProgress();
        CheckUserByEmailRequest getCheckUserByEmail = new CheckUserByEmailRequest(userEmail, new Callback<CheckUserByEmailResponse>() {
            @Override
            public void onSuccess(@NonNull final CheckUserByEmailResponse result) {
                hideProgress();
                log.debug("checkUserByEmailResponse: " + result);
                // An unverified email ends here with no further request or message; the user can
                // press Update again later.
                if (result.getResponse().isVerified()) {
                    fetchPasswordAndLogin();
                }
            }

            @Override
            public void onError(final IError error) {
                log.error("CheckUserByEmailRequest error: " + error.getErrorMessage());
                hideProgress();
            }
        });
        getCheckUserByEmail.execute();
    }

    /**
     * Builds registration params from the email, the display name, the app version and the device
     * info, then posts them. On success the server's token replaces the one held in preferences.
     */
    private void resendVerificationEmail() {
        final String appVersion = GroupQuizApplication.getAppVersion();
        final DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo();
        log.debug("resendEmail(): email: " + userEmail + ", name: " + displayName);
        final RegistrationRegisterParams params = new RegistrationRegisterParams(userEmail, displayName, appVersion, deviceInfo);
        showProgress();
        PostRegistrationRegister postRegistrationRegister = new PostRegistrationRegister(params, new Callback<RegistrationRegisterResponse>() {
            @Override
            public void onSuccess(@NonNull final RegistrationRegisterResponse result) {
                log.debug("ostRegistrationRegister onSuccess");
                // A null response body leaves any earlier token in preferences untouched.
                if (result.getResponse() != null) {
                    PreferencesController.get().saveSecurityRegistrationToken(result.getResponse().getToken());
                }
                hideProgress();
            }

            @Override
            public void onError(final IError error) {
                log.error("PostRegistrationRegister error: " + error.getErrorMessage());
                hideProgress();
            }
        });
        postRegistrationRegister.execute();
    }

    /**
     * Reads the token that resendVerificationEmail saved in preferences. If no token has been
     * saved, the method sends no request and changes nothing on screen.
     */
    private void fetchPasswordAndLogin() {
        String token = PreferencesController.get().getSecurityRegistrationToken();
        log.debug("fetchPasswordAndLogin()");
        if (token != null) {
            GetRegistrationGetDataRequest request = new GetRegistrationGetDataRequest(token, new Callback<RegistrationGetDataResponse>() {
                @Override
                public void onSuccess(@NonNull final RegistrationGetDataResponse result) {
                    log.debug("GetRegistrationGetDataRequest onSuccess");
                    // The response body itself is the password. It is saved together with the
                    // email before the login starts, with this activity passed as the context.
                    String password = result.getResponse();
                    EmailCredentials credentials = new EmailCredentials(userEmail, password);
                    PreferencesController.get().saveEmailCredentials(credentials);
                    LoginManager.getInstance().initCorporateLogin(CorporateActivationActivity.this, userEmail, password);
                }

                @Override
                public void onError(final IError error) {
                }
            });
            request.execute();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with removeObserver in onStop, so login outcomes are handled only while the
        // activity is started.
        LoginManager.getInstance().addObserver(loginObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginManager.getInstance().removeObserver(loginObserver);
    }

    /**
     * Of its callbacks, only loggedInAsAuthorizedUser and incorrectCredentials change the screen;
     * the others only log.
     */
    private LoginManager.LoginManagerObserver loginObserver = new LoginManager.LoginManagerFullProcessObserver() {

        @Override
        public void loggedInAsGuest() {
            log.debug("loggedInAsGuest()");
        }

        @Override
        public void loggedInAsAuthorizedUser() {
            log.debug("loggedInAsAuthorizedUser()");
            // Launches userpic selection with the same closeable flag, then finishes so this
            // screen is not left underneath.
            IntentLauncher.startCorporateSelectUserpic(CorporateActivationActivity.this, closeable);
            finish();
        }

        @Override
        public void logoutAsAuthorizedUser() {
            log.debug("logoutAsAuthorizedUser()");
        }

        @Override
        public void onInvalidContentTypeReceived(final String contentType) {
            log.error("onInvalidContentTypeReceived: " + contentType);
        }

        @Override
        public void loginStarted() {
            log.debug("loginStarted()");
        }

        @Override
        public void loginFinished() {
            log.debug("loginFinished()");
        }

        @Override
        public void incorrectCredentials() {
            log.error("incorrectCredentials()");
            // Clears the progress bar and shows no message; the user stays on this screen.
            hideProgress();
        }
    };

}

/*
 * Screen where a corporate user sets a new password from a reset token and is then signed in and
 * sent on. onCreate reads the email, token and closeable flag from the intent and subscribes
 * password changes to validatePassword, which gates the proceed button. Proceed posts the raw
 * password with the token; on success the hashed password is saved as email credentials and handed
 * to LoginManager for a corporate login. Login outcomes arrive through loginObserver5, registered
 * only between onStart and onStop: an authorized login fetches the public profile to merge its
 * photo and choose the next screen, while incorrect credentials reopen email login.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.ProfileGetPublicParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.password.PasswordResetCompleteParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.ProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserSocketSettings;
import com.jalradex.onetrivia.app.android.network.api.requests.password.PostPasswordResetCompleteRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.ProfileGetPublicRequest;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.email.CorporateInputPasswordActivity;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.crypto.PasswordHasher;

public class CorporateResetPassActivity extends CorporateInputPasswordActivity {

    /**
     * Starts false, so the first tap takes the branch that removes the transformation method.
     */
    private boolean passwordVisible;
    /**
     * Copied from EXTRA_IS_CLOSEABLE, where a missing extra counts as false; it is also passed on
     * to the userpic screen when the profile has no photo.
     */
    private boolean closeable;

    @Bind(R.id.buttonClose) ImageView buttonClose;
    @Bind(R.id.buttonCorpProceed) Button buttonCorpProceed;
    @Bind(R.id.ivShowPassword) ImageView ivShowPassword;
    @Bind(R.id.progressBar) GQProgressBar progressBar;
    @Bind(R.id.tvError) TextView tvError;

    /**
     * Both come from intent extras and are null if the launching intent omits them; userEmail is
     * reused for the login and for the email login fallback.
     */
    String userEmail;
    String resetToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(CorporateResetPassActivity.this);
        View view = inflater.inflate(R.layout.activity_corp_reset_pass, null, false);
        setContentView(view);
        ButterKnife.bind(this);
        logger.debug("CREATE RESET PASS ACTIVITY");

        // init runs after ButterKnife.bind, so the bound fields are already set;
        // requiresLongPassword is set only afterwards, but before the validation subscription
        // below starts.
        init(view);

        userEmail = getIntent().getStringExtra("EXTRA_USER_EMAIL");
        resetToken = getIntent().getStringExtra("EXTRA_RESET_PASSWORD_TOKEN");
        requiresLongPassword = true;
        closeable = getIntent().getBooleanExtra("EXTRA_IS_CLOSEABLE", false);
        // Without the extra the close button is hidden instead of given a listener.
        if (closeable) {
            buttonClose.setOnClickListener(this::onCloseClicked);
        } else {
            buttonClose.setVisibility(View.GONE);
        }

        ivShowPassword.setOnClickListener(this::togglePasswordVisibility);

        onKeyboardVisibilityChanged();

        buttonCorpProceed.setOnClickListener(this::onProceedClicked);
    }


    void onCloseClicked(final View view) {
        this.finish();
    }

    private void togglePasswordVisibility(final View view) {
        passwordVisible = !passwordVisible;
        // The length is read before the swap so that the cursor can be placed at the end of the
        // text afterwards.
        int cursorPosition = passwordField.getText().length();
        if (passwordVisible) {
            // A null transformation method shows the characters as typed, and the icon switches to
            // the enabled drawable to match.
            passwordField.setTransformationMethod(null);
            ivShowPassword.setImageDrawable(ContextCompat.getDrawable(CorporateResetPassActivity.this, R.drawable.ic_show_pass_enabled));
        } else {
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            ivShowPassword.setImageDrawable(ContextCompat.getDrawable(CorporateResetPassActivity.this, R.drawable.ic_show_pass_disabled));
        }
        passwordField.setSelection(cursorPosition);

    }

    void onProceedClicked(final View view) {
        resetLoginIcon();
    }

    void resetLoginIcon() {
        {
            // The raw password goes into the reset request, while its hash is computed now and
            // kept for the login that follows a successful reset.
            PasswordResetCompleteParams passwordResetRequest = new PasswordResetCompleteParams();
            final String password = passwordField.getText().toString();
            final String hashedPassword = PasswordHasher.hash(password);
            passwordResetRequest.setPassword(password);
            passwordResetRequest.setToken(resetToken);
            // Progress is shown before the request and hidden in both callbacks.
            showProgress();
            new PostPasswordResetCompleteRequest(passwordResetRequest, new Callback<BaseResponse>() {
                @Override
                public void onSuccess(@NonNull BaseResponse response) {
                    hideProgress();
                    // The saved credentials pair the email with the hash, not the raw text, and
                    // the same pair starts the corporate login whose outcome comes back through
                    // loginObserver5.
                    EmailCredentials loginCredentials = new EmailCredentials(userEmail, hashedPassword);
                    PreferencesController.get().saveEmailCredentials(loginCredentials);
                    LoginManager.getInstance().initCorporateLogin(CorporateResetPassActivity.this, userEmail, hashedPassword);
                }

                @Override
                public void onError(IError error) {
                    // Only the progress is hidden; the screen stays open so the user can press
                    // proceed again.
                    hideProgress();
                }
            }).execute();
        }

    }

    private void onKeyboardVisibilityChanged() {
        // Each password the observable emits runs validatePassword, and the subscription is kept
        // in the inherited subscription field.
        subscription = createPasswordObservable().subscribe(this::validatePassword);
    }

    /**
     * The argument is not read, and the check uses isPasswordValid2() instead. Proceed stays
     * enabled only while that holds.
     */
    void validatePassword(@NonNull final String password) {
        logger.debug("isPasswordValid(): " + isPasswordValid2() );
        if (!isPasswordValid2()) {
            disableProceed();
            showPasswordError();
        } else {
            enableProceed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is registered only while the activity is started, so login outcomes that
        // arrive while it is stopped are not handled here.
        LoginManager.getInstance().addObserver(loginObserver5);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginManager.getInstance().removeObserver(loginObserver5);
    }

    /**
     * The observer is created with the instance, so it exists before onStart first registers it;
     * most callbacks only log, and two of them move the flow on.
     */
    private LoginManager.LoginManagerObserver loginObserver5 = new LoginManager.LoginManagerFullProcessObserver() {

        @Override
        public void loggedInAsGuest() {
            logger.debug("loggedInAsGuest()");
        }

        @Override
        public void loggedInAsAuthorizedUser() {
            logger.debug("loggedInAsAuthorizedUser()");
            // A successful authorized login leads to the profile fetch that decides the next
            // screen.
            loadUserProfile();
        }

        @Override
        public void logoutAsAuthorizedUser() {
            logger.debug("logoutAsAuthorizedUser()");
        }

        @Override
        public void onInvalidContentTypeReceived(String contentType) {
            logger.error("onInvalidContentTypeReceived: " + contentType);
        }

        @Override
        public void loginStarted() {
            logger.debug("loginStarted()");
        }

        @Override
        public void loginFinished() {
            logger.debug("loginFinished()");
        }

        @Override
        public void incorrectCredentials() {
            logger.error("incorrectCredentials()");
            // Wrong credentials send the user to the email login screen with userEmail passed
            // along, and this activity closes.
            hideProgress();
            IntentLauncher.startEmailLogin(CorporateResetPassActivity.this, userEmail, false);
            CorporateResetPassActivity.this.finish();
        }

    };

    /**
     * Fetches the public profile for the user id stored in preferences, copies its photo into the
     * stored profile while keeping the stored settings, and saves both before choosing the next
     * screen.
     */
    private void loadUserProfile() {
        ProfileGetPublicParams requestParams = new ProfileGetPublicParams();
        requestParams.setUserId(PreferencesController.get().loadProfile().getProfile().getUserId());
        new ProfileGetPublicRequest(requestParams, new Callback<ProfileResponse>() {
            @Override
            public void onSuccess(@NonNull ProfileResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("User profile retrieved successfully!: " + response);
                    String photo = response.getResponse().getPhoto();
                    UserProfile profile = PreferencesController.get().loadProfile().getProfile();
                    UserSocketSettings settings = PreferencesController.get().loadProfile().getSettings();
                    profile.setPhoto(photo);
                    UserLoginResponse loginResponse = new UserLoginResponse();
                    loginResponse.setSettings(settings);
                    loginResponse.setProfile(profile);
                    PreferencesController.get().saveProfile(loginResponse);
                    // With a non-empty photo the user goes to the main screen; a null or empty
                    // photo sends them to pick a userpic, with closeable passed on. This activity
                    // finishes in both cases.
                    if (loginResponse.getProfile() != null &&
                        loginResponse.getProfile().getPhoto() != null &&
                        !loginResponse.getProfile().getPhoto().isEmpty()) {
                        logger.debug("photo: " + loginResponse.getProfile().getPhoto());
                        IntentLauncher.startMainActivity(CorporateResetPassActivity.this, null);
                        CorporateResetPassActivity.this.finish();

                    } else {
                        IntentLauncher.startSelectUserpic(CorporateResetPassActivity.this, closeable);
                        CorporateResetPassActivity.this.finish();
                    }
                } else {
                    // A null response body only logs, and the activity stays open.
                    logger.error("Could not retrieve user profile");
                }
            }

            @Override
            public void onError(IError error) {
                logger.error("Could not retrieve user profile: " + error.getErrorMessage());
            }
        }).execute();
    }
}

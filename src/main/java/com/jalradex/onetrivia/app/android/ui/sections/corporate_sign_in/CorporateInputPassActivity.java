/*
 * Password step of the corporate sign-in flow: it reads the email, closeable flag, registration
 * flag and registration token from the launching intent, then shapes the screen for either signing
 * in or finishing registration. Typed passwords feed an observable whose validation enables or
 * disables the proceed button. Proceeding, or the keyboard Done action with a valid password,
 * calls onKeyboardVisibilityChanged, which either posts registration completion or saves hashed
 * credentials and starts the corporate login through LoginManager. The LoginManager observer,
 * registered between onStart and onStop, picks the next screen after a successful login, while
 * resetLoginIcon requests a reset email and hands over to the reset activation screen.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.ProfileGetPublicParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.registration.RegistrationCompleteParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.ProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserSocketSettings;
import com.jalradex.onetrivia.app.android.network.api.requests.password.PostPasswordForgotRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.ProfileGetPublicRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.registration.PostRegistrationComplete;
import com.jalradex.onetrivia.app.android.utils.bus.events.PasswordInputClosedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.crypto.PasswordHasher;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.email.CorporateInputPasswordActivity;

import java.util.Locale;

/**
 * Input Password Activity, provides password field, 'Forgot' and 'Submit' button. After
 * submitting info, password is being checked and user is proceeded into app or user flow.
 */
public class CorporateInputPassActivity
        extends CorporateInputPasswordActivity {

    /**
     * Bound widgets are assigned by the generated binder during onCreate and are null before that
     * call and after unbinding.
     */
    @Bind(R.id.buttonClose)
    ImageView buttonClose;

    @Bind(R.id.etPassword)
    EditText etPassword;

    @Bind(R.id.ivShowPassword)
    ImageView ivShowPassword;

    @Bind(R.id.buttonReset)
    Button buttonReset;

    @Bind(R.id.spaceBetweenButtons)
    Space spaceBetweenButtons;

    @Bind(R.id.tvEnterPasswordTitle)
    TextView tvEnterPasswordTitle;

    /**
     * Set from EXTRA_USER_EMAIL and used in the title, the saved credentials, the login and the
     * reset request, so a missing extra leaves it null in all of them.
     */
    private String userEmail;
    /**
     * Starts false, matching the masked input, and is flipped by each togglePasswordVisibility
     * call.
     */
    private boolean passwordVisible;
    /**
     * From EXTRA_IS_CLOSEABLE with default false; it decides whether the close button is shown and
     * is forwarded to the userpic screen.
     */
    private boolean isCloseable;
    /**
     * From EXTRA_REGISTRATION_TOKEN and null when the intent lacks it, which sends submission down
     * the plain login path even in registration mode.
     */
    private String registrationToken;

    /**
     * Empty body, so any caller of this two-argument form gets no progress indicator on this
     * screen.
     */
    @Override
    public void showProgress(boolean lock, boolean dim) {
    }

    protected void onViewsInitialized() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init layout and Butter Knife
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_corp_input_pass, null, false);
        setContentView(rootView);
        // Binding has to follow setContentView, since the binder looks the ids up in the view
        // hierarchy that is now attached to the activity.
        ButterKnife.bind(this);

        init(rootView);

        userEmail = getIntent().getStringExtra("EXTRA_USER_EMAIL");
        isCloseable = getIntent().getBooleanExtra("EXTRA_IS_CLOSEABLE", false);
        // requiresLongPassword is inherited; here a true value selects the registration variant of
        // the screen.
        requiresLongPassword = getIntent().getBooleanExtra("EXTRA_IS_REGISTRATION", false);
        registrationToken = getIntent().getStringExtra("EXTRA_REGISTRATION_TOKEN");

        // When the screen is not closeable, the close button is removed from the layout with GONE
        // instead of just being hidden.
        if (isCloseable)
            buttonClose.setOnClickListener(v -> onCloseClicked(v));
        else
            buttonClose.setVisibility(View.GONE);

        // Registration hides the reset button, its spacer and the title; sign-in shows them and
        // fills the title template with userEmail using English formatting rules.
        if (requiresLongPassword) {
            buttonReset.setVisibility(View.GONE);
            spaceBetweenButtons.setVisibility(View.GONE);
            tvEnterPasswordTitle.setVisibility(View.GONE);
        } else {
            buttonReset.setVisibility(View.VISIBLE);
            spaceBetweenButtons.setVisibility(View.VISIBLE);
            tvEnterPasswordTitle.setVisibility(View.VISIBLE);
            String titleText = String.format(Locale.ENGLISH, getString(R.string.email_signing_in_enter_password_title), userEmail);
            tvEnterPasswordTitle.setText(titleText);
        }
        ivShowPassword.setOnClickListener(v -> togglePasswordVisibility(v));

        // Starts password validation before the proceed listener is attached; each emission
        // updates the proceed button state.
        subscribeToEvents();

        proceedButton.setOnClickListener(v -> onProceedClicked(v));

        etPassword.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        buttonReset.setOnClickListener(v -> onForgotClicked(v));
    }

    void onCloseClicked(View v) {
        lifecycleBus.post(new PasswordInputClosedEvent());
        finish();
    }

    /**
     * Toggle visibility state of user password, enabling to see push symbols or not.
     */
    void togglePasswordVisibility(android.view.View v) {
        passwordVisible = !passwordVisible;
        // The cursor position is taken before swapping the transformation method and restored
        // afterwards at the end of the text, e.g. for a 6-character password the cursor goes back
        // to index 6.
        int selection = etPassword.getText().length();

        if (passwordVisible) {
            // A null transformation shows plain characters, and the icon swaps to match the new
            // state.
            etPassword.setTransformationMethod(null);
            ivShowPassword.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_show_pass_enabled));
        } else {
            etPassword.setTransformationMethod(new PasswordTransformationMethod());
            ivShowPassword.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_show_pass_disabled));
        }

        etPassword.setSelection(selection);
    }

    void onProceedClicked(android.view.View v) {
        onKeyboardVisibilityChanged();
    }

    boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
        // Only the Done action is handled: a valid password submits, an invalid one shows the
        // error, and returning true consumes the event; any other action returns false so the
        // editor keeps its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isPasswordValid2())
                onKeyboardVisibilityChanged();
            else  showPasswordError();
            return true;
        }
        return false;
    }

    void onForgotClicked(View v) {
        // The reset button is only visible in sign-in mode, since it is GONE for registration.
        resetLoginIcon();
    }

    /**
     * Submits the entered password: completes the registration when a registration token is present,
     * otherwise saves the credentials and starts the corporate login.
     */
    private void onKeyboardVisibilityChanged() {
        final LoginManager lm = LoginManager.getInstance();
        // password holds the raw text, while hashedPassword is what gets stored and sent for
        // login.
        final String password = etPassword.getText().toString();
        final String hashedPassword = PasswordHasher.hash(password);

        // The registration request is constructed on every call but executed only in the first
        // branch below.
        RegistrationCompleteParams params = new RegistrationCompleteParams(this.registrationToken, password);
        PostRegistrationComplete completeRequest = new PostRegistrationComplete(params, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull final BaseResponse response) {
                log.debug("RegistrationComplete onsuccess: " + response);
                // The success flag in the response decides the outcome: on success the hashed
                // credentials are stored before login, otherwise the server message is toasted and
                // the user stays on this screen.
                if (response.getSuccess()) {
                    EmailCredentials credentials = new EmailCredentials(userEmail, hashedPassword);
                    PreferencesController.get().saveEmailCredentials(credentials);

                    lm.initCorporateLogin(CorporateInputPassActivity.this, userEmail, hashedPassword);

                } else {
                    Toast.makeText(CorporateInputPassActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    log.error("RegistrationComplete unsuccessful");
                }
            }

            @Override
            public void onError(final IError error) {
                // Errors are only logged; no message is shown and the screen stays open.
                log.debug("RegistrationComplete onerror " + error.getErrorMessage());
            }
        });
        // Registration completion needs both the registration flag and a token; with either
        // missing, the code saves the credentials and logs in directly.
        if (requiresLongPassword && registrationToken != null) {
            completeRequest.execute();
        } else {
            final EmailCredentials credentials = new EmailCredentials(userEmail, hashedPassword);
            PreferencesController.get().saveEmailCredentials(credentials);

            // try to login
            lm.initCorporateLogin(this, userEmail, hashedPassword);
        }
    }

    /**
     * Requests a password reset for the user and opens the reset confirmation screen.
     */
    public void resetLoginIcon() {
        // Progress is shown before the request and hidden again in both callbacks.
        showProgress();

        // send request for password restore
        final PostPasswordForgotRequest request = new PostPasswordForgotRequest(userEmail, new Callback<BaseResponse>() {

            @Override
            public void onSuccess(@NonNull final BaseResponse response) {
                hideProgress();
                log.debug("PasswordForgotRequest onSuccess: " + response);
                IntentLauncher.startCorporateResetPassActivation(CorporateInputPassActivity.this, userEmail, true);
                // Finishing after starting the reset activation screen means back does not lead to
                // the password screen.
                finish();
            }

            @Override
            public void onError(final IError error) {
                hideProgress();
                log.error("PasswordForgotRequest onError: " + error.getErrorMessage());
            }
        });
        // execute request
        request.execute();
    }

    private void subscribeToEvents() {
        // subscribe to password input
        subscription = createPasswordObservable().subscribe(password -> validatePassword(password));
    }

    /**
     * Depending on current validation state of password field, disable proceeding and show an error if the
     * field is invalid, or enable proceeding if input is valid.
     *
     * @param password new password
     */
    void validatePassword(String password) {
        // The check goes through isPasswordValid2 rather than the emitted value; an invalid result
        // both disables proceeding and shows the error, while a valid one only enables proceeding.
        log.debug("isPasswordValid(): " + isPasswordValid2());
        if (!isPasswordValid2()) {
            disableProceed();
            showPasswordError();
        } else
            enableProceed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with removal in onStop, so login callbacks reach this activity
        // only while it is started and are not added twice across restarts.
        LoginManager.getInstance().addObserver(loginObserver4);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginManager.getInstance().removeObserver(loginObserver4);
    }

    /**
     * Only two callbacks act: a successful authorized login picks the next screen and incorrect
     * credentials show an error; the others only log.
     */
    private LoginManager.LoginManagerObserver loginObserver4 = new LoginManager.LoginManagerFullProcessObserver() {
        @Override
        public void loggedInAsGuest() {
            log.debug("loggedInAsGuest()");
        }

        @Override
        public void loggedInAsAuthorizedUser() {
            log.debug("loggedInAsAuthorizedUser()");
            // Registration goes straight to picking a userpic, while sign-in first fetches the
            // profile to decide whether a photo already exists.
            if (requiresLongPassword) {
                // to select userpic
                IntentLauncher.startCorporateSelectUserpic(CorporateInputPassActivity.this, isCloseable);
                finish();
            } else loadUserProfile();
        }

        @Override
        public void logoutAsAuthorizedUser() {
            log.debug("logoutAsAuthorizedUser()");
        }

        @Override
        public void onInvalidContentTypeReceived(final String exception) {
            log.error("onInvalidContentTypeReceived: " + exception);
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
            // Hides the inherited progress and shows the incorrect login or password message,
            // leaving the screen open so the user can retry.
            hideProgress();
            showError(getString(R.string.email_signing_in_incorrect_login_or_pass));
        }
    };

    private void loadUserProfile() {
        // create request params with only receiver id
        final ProfileGetPublicParams params = new ProfileGetPublicParams();
        // Requires a profile already saved in preferences by the preceding login, since the user
        // id is read from it.
        params.setUserId(PreferencesController.get().loadProfile().getProfile().getUserId());
        // initializing request
        final ProfileGetPublicRequest request = new ProfileGetPublicRequest(params, new Callback<ProfileResponse>() {
            @Override
            public void onSuccess(@NonNull final ProfileResponse response) {
                if (response.getResponse() != null) {
                    log.debug("User profile retrieved successfully!: " + response);

                    // Only the photo is taken from the public profile; it is merged into the
                    // stored profile and saved back together with the stored settings as a new
                    // UserLoginResponse.
                    String photo = response.getResponse().getPhoto();

                    final UserProfile profile = PreferencesController.get().loadProfile().getProfile();
                    final UserSocketSettings settings = PreferencesController.get().loadProfile().getSettings();

                    profile.setPhoto(photo);

                    UserLoginResponse loginResponse = new UserLoginResponse();
                    loginResponse.setSettings(settings);
                    loginResponse.setProfile(profile);


                    PreferencesController.get().saveProfile(loginResponse);
                    // A non-null, non-empty photo sends the user to the slide menu; a null or
                    // empty one, e.g. "", sends them to pick a userpic; either way this screen
                    // finishes.
                    if (loginResponse.getProfile() != null && loginResponse.getProfile().getPhoto() != null && !loginResponse.getProfile().getPhoto().isEmpty()) {
                        log.debug("madless photo: " + loginResponse.getProfile().getPhoto());
                        IntentLauncher.startSlideMenuActivity(CorporateInputPassActivity.this, null);
                        finish();
                    } else {
                        IntentLauncher.startCorporateSelectUserpic(CorporateInputPassActivity.this, isCloseable);
                        finish();
                    }
                } else
                    log.error("Could not retrieve user profile");
            }

            @Override
            public void onError(final IError error) {
                // Errors, like a null response body, are only logged, leaving the user on this
                // screen.
                log.error("Could not retrieve user profile: " + error.getErrorMessage());
            }
        });
        // execute request
        request.execute();
    }

    @Override
    protected int computeAvailableHeight(int containerHeight) {
        // Removes the title's current height from the space the base class computes, e.g. 800 from
        // the base minus a 60-pixel title leaves 740.
        return super.computeAvailableHeight(containerHeight) - tvEnterPasswordTitle.getHeight();
    }

    @Override
    protected int getContentSpacing() {
        // getDimension returns pixels as a float and the cast truncates it, e.g. 5.75 becomes 5.
        return (int) getResources().getDimension(R.dimen.dimen_5);
    }

    @Override
    public void onBackPressed() {
        // Posts the same closed event as the close button before the default back handling
        // finishes the activity.
        lifecycleBus.post(new PasswordInputClosedEvent());
        super.onBackPressed();
    }
}

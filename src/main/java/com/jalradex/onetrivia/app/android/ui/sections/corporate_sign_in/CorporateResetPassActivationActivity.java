/*
 * Confirms a password reset request for the email passed in the intent, or reports an expired
 * token, and lets the user request another reset email. onCreate picks the message from
 * EXTRA_IS_TOKEN_OK. resendPasswordReset posts the forgot-password request with the progress bar
 * visible, and on success from the expired state relaunches this same screen so it shows the
 * confirmation text.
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
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.password.PostPasswordForgotRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

/**
 * Activity created to handle password reset for existing user.
 */
public class CorporateResetPassActivationActivity
        extends ToolbarActivity {

    @Bind(R.id.buttonClose)
    ImageView buttonClose;

    @Bind(R.id.buttonResend)
    Button buttonResend;

    @Bind(R.id.layoutButtonContainer)
    RelativeLayout layoutDoubleButtonsPanel;

    @Bind(R.id.progressBar)
    GQProgressBar progressBar;

    @Bind(R.id.tvText)
    GroupQuizzTextView tvText;

    @Bind(R.id.tvTitle)
    GroupQuizzTextView tvTitle;

    @Bind(R.id.ivLoginIcon)
    ImageView ivLoginIcon;

    /**
     * From EXTRA_USER_EMAIL; inserted into the message and sent with each resend request.
     */
    String userEmail;

    /**
     * Defaults to true when the extra is absent, so a launch without the flag shows the reset
     * confirmation.
     */
    boolean isTokenOk;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init layout and Butter Knife
        setContentView(R.layout.activity_corp_reset_pass_activation);
        ButterKnife.bind(this);

        userEmail = getIntent().getStringExtra("EXTRA_USER_EMAIL");
        isTokenOk = getIntent().getBooleanExtra("EXTRA_IS_TOKEN_OK", true);

        buttonResend.setOnClickListener(v -> onResendClicked(v));

        buttonClose.setOnClickListener(v -> onCloseClicked(v));

        // For example, isTokenOk false shows the expired message with no email, while true fills
        // the reset text template with userEmail.
        final String textText = isTokenOk ? String.format(getString(R.string.email_signing_in_pass_reset_text), userEmail) : getString(R.string.email_signing_in_token_expired);
        tvText.setText(textText);
    }

    private void onResendClicked(android.view.View v) {
        resendPasswordReset();
    }

    void onCloseClicked(android.view.View v) {
        finish();
    }


    /**
     * Resend password reset email
     */
    public void resendPasswordReset() {
        // The bar is shown before sending and hidden again in both callbacks.
        progressBar.setVisibility(View.VISIBLE);
        // send request for password restore
        final PostPasswordForgotRequest request = new PostPasswordForgotRequest(userEmail, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull final BaseResponse response) {
                progressBar.setVisibility(View.GONE);
                log.debug("PasswordForgotRequest onSuccess: " + response);
                // When the token was already fine the screen simply stays; when it had expired, a
                // new instance is started with the same email and this one finishes, so the user
                // sees the confirmation instead of the expiry notice.
                if (!isTokenOk) {
                    IntentLauncher.startCorporateResetPassActivation(CorporateResetPassActivationActivity.this, userEmail, true);
                    finish();
                }
            }

            @Override
            public void onError(final IError error) {
                progressBar.setVisibility(View.GONE);
                // Failures are only logged, so the message on screen does not change.
                log.error("PasswordForgotRequest onError: " + error.getErrorMessage());
            }
        });
        // execute request
        request.execute();
    }
}

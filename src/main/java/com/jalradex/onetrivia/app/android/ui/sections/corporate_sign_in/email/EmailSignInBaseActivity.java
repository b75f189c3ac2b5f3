/*
 * Shared base for email sign-in screens. Subclasses call bindViews and then setup, which loads the
 * allowed domain list and either wires or hides the close button. Typed email text reaches
 * subclasses through debounceTextChanges. validateEmail and isEmailAllowed check the text against
 * one pattern and, when a domain list exists, against its names. Small helpers toggle the proceed
 * button, progress bar, verified tick and error line, and subscription is dropped once the
 * activity finishes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.email;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.domains.DomainItem;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.adapters.TextWatcherAdapter;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;

public abstract class EmailSignInBaseActivity extends BaseLogicActivity {

    protected Button proceedButton;
    protected EditText emailField;
    protected ImageView closeButton;
    protected GQProgressBar progressBar;
    protected ImageView verifiedIcon;
    protected TextView errorView;

    protected View proceedShadow;
    /**
     * Read from the EXTRA_IS_CLOSEABLE intent extra; false when it is absent.
     */
    protected boolean closeable;
    /**
     * Null or empty means any address that passes the pattern is accepted.
     */
    protected List<DomainItem> allowedDomains;
    protected Subscription subscription;

    protected void bindViews(View root) {
        proceedButton = (Button) root.findViewById(R.id.buttonCorpProceed);
        emailField = (EditText) root.findViewById(R.id.etEmail);
        closeButton = (ImageView) root.findViewById(R.id.buttonClose);
        progressBar = (GQProgressBar) root.findViewById(R.id.progressBar);
        verifiedIcon = (ImageView) root.findViewById(R.id.ivVerified);
        errorView = (TextView) root.findViewById(R.id.tvError);
        proceedShadow = root.findViewById(R.id.buttonCorpProceedShadow);
    }

    /**
     * Must follow bindViews, since it uses closeButton.
     */
    protected void setup() {
        allowedDomains = PreferencesController.get().getAllowedDomains();
        closeable = getIntent().getBooleanExtra("EXTRA_IS_CLOSEABLE", false);
        if (closeable) {
            closeButton.setOnClickListener(CloseButtonListener.create(this));
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    void onCloseClicked(View v) {
        finish();
    }

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    protected void enableProceed() {
        proceedButton.setEnabled(true);
        proceedShadow.setVisibility(View.GONE);
    }

    protected void disableProceed() {
        proceedButton.setEnabled(false);
        proceedShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Verification state lives only in the tick's visibility, which hideVerified and
     * showVerifiedAnimation change.
     */
    protected boolean isVerified() {
        return verifiedIcon.getVisibility() == View.VISIBLE;
    }

    /**
     * Pops the tick from 0.7 to 1.3 scale, then settles it back at 1 when that first animation
     * ends.
     */
    protected void showVerifiedAnimation() {
        verifiedIcon.setVisibility(View.VISIBLE);
        verifiedIcon.setAlpha(1.0f);
        verifiedIcon.setScaleX(0.7f);
        verifiedIcon.setScaleY(0.7f);
        verifiedIcon.animate().scaleX(1.3f).scaleY(1.3f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                verifiedIcon.animate().scaleX(1).scaleY(1).setListener(null);
            }
        });
    }

    protected void hideVerified() {
        verifiedIcon.setAlpha(1.0f);
        verifiedIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Each change emits the whole text and adds a main-thread subscription whose unsubscribe
     * completes the subscriber.
     */
    protected TextWatcher createTextWatcher(Subscriber<? super String> handler) {
        return new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                handler.onNext(charSequence.toString());
                handler.add(new rx.android.MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        handler.onCompleted();
                    }
                });
            }
        };
    }

    // Emits the text of the given fields, debounced and delivered on the main thread.
    protected rx.Observable<String> debounceTextChanges(final List<EditText> editTexts, rx.functions.Action1<String> validator) {
        // The validator sees every keystroke, while subscribers get a value only after 1500 ms
        // without change. Every subscription adds its own watcher to each field.
        return rx.Observable.create(new rx.Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeToEditTexts((Subscriber<? super String>) o);
            }

            public void subscribeToEditTexts(Subscriber<? super String> subscriber) {
                for (EditText editText : editTexts) {
                    editText.addTextChangedListener(createTextWatcher(subscriber));
                }
            }
        }).doOnNext(validator).debounce(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Runs the same checks as validateEmail but shows nothing and returns true for an accepted
     * address. The pattern wants a local part of letters, digits, _, - or + in dot-separated
     * pieces, then one @, then a domain ending in a label of at least two letters. When a list
     * exists, the domain must equal one allowed name exactly.
     */
    protected boolean isEmailAllowed() {
        String email = emailField.getText().toString().toLowerCase().trim();
        final String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);

        boolean isAllowed = false;
        if (matcher.find()) {
            if (allowedDomains != null && !allowedDomains.isEmpty()) {
                String emailDomain = getEmailDomain();
                for (int i = 0; i < allowedDomains.size(); i++) {
                    DomainItem domain = allowedDomains.get(i);
                    if (emailDomain.equals(domain.getName())) {
                        isAllowed = true;
                        break;
                    }
                }
            } else {
                isAllowed = true;
            }
        }
        return isAllowed;
    }

    protected void requestFocusOn(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    // Returns true when the email is invalid or its domain is not allowed, showing the matching error.
    protected boolean validateEmail() {
        boolean invalid = false;
        String email = emailField.getText().toString().toLowerCase().trim();

        final String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);

        // The pattern's character sets exclude @, so a match has exactly one @ and getEmailDomain
        // returns the part after it.
        if (matcher.find()) {
            if (allowedDomains != null && !allowedDomains.isEmpty()) {
                String emailDomain = getEmailDomain();
                for (int i = 0; i < allowedDomains.size(); i++) {
                    DomainItem domain = allowedDomains.get(i);
                    if (emailDomain.equals(domain.getName())) {
                        // The first allowed name equal to the domain ends the check as valid,
                        // returning false.
                        return invalid;
                    }
                }

                // No name matched, so the domain error is shown and focus is returned to the
                // field.
                invalid = true;
                requestFocusOn(emailField);
                showError(getString(R.string.email_signing_in_domain_not_valid));
                return invalid;
            }
            // Without a domain list, a pattern match alone counts as valid.
            logger.debug("Email valid!");
        } else {
            invalid = true;
            requestFocusOn(emailField);
            showError(getString(R.string.email_signing_in_email_not_valid));
            logger.debug("Email NOT valid!");
        }
        return invalid;
    }

    protected String getEmailDomain() {
        String email = emailField.getText().toString().trim();
        String[] split = email.split("@");
        return split[split.length - 1];
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the subscription only when the activity is finishing, not on configuration
        // changes.
        if (isFinishing() && !isChangingConfigurations()) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Always makes the line visible, but sets new text and fades in only when it is nearly
     * transparent (alpha below 0.1). A message already showing is therefore not replaced.
     */
    protected void showError(String errorMessage) {
        errorView.setVisibility(View.VISIBLE);

        logger.debug("showError: " + errorView.getAlpha());
        if (errorView.getAlpha() < 0.1) {
            errorView.setText(errorMessage);
            errorView.setAlpha(0f);
            errorView.animate().alpha(1f);
        }
    }

    /**
     * Cancels any running fade and fades to transparent. The view stays VISIBLE, and showError
     * relies on the alpha check rather than visibility.
     */
    protected void hideError() {
        logger.debug("hide error: " + errorView.getAlpha());
        if (errorView.getAlpha() > 0.1) {
            errorView.animate().cancel();
            errorView.animate().alpha(0f);
        }
    }
}

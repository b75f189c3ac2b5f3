/*
 * Drives a password entry screen. Typed text flows from text watchers into an RxJava observable,
 * where validatePassword runs on each keystroke, before the debounce. It strips spaces, shows or
 * hides the error line and enables or disables the proceed button. init must run first, since it
 * binds the views and registers the global layout listener that watches the soft keyboard. When
 * the keyboard opens or closes, the login icon is resized using computeAvailableHeight. The
 * shouldHideError flag is shared between validatePassword and its own nested runs, and
 * subscription is dropped once the activity finishes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.email;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.adapters.TextWatcherAdapter;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;

public class CorporateInputPasswordActivity extends BaseLogicActivity {

    protected GQProgressBar progressBar;
    protected Button proceedButton;
    protected EditText passwordField;
    protected TextView errorView;

    protected View proceedShadow;
    protected ImageView loginIcon;
    protected RelativeLayout inputContainer;
    protected RelativeLayout buttonContainer;

    /**
     * When true the password needs at least 8 characters; otherwise 1 is enough.
     */
    protected boolean requiresLongPassword;
    /**
     * Tells the next validatePassword run to keep an error just shown rather than fade it out;
     * that run then sets the flag back to true.
     */
    protected boolean shouldHideError = true;
    /**
     * Only released here in onStop, when the activity is finishing for good.
     */
    protected Subscription subscription;

    private View contentView;
    /**
     * Set when a layout pass has been handled, so the following pass is skipped and the flag
     * cleared.
     */
    private boolean keyboardShown;
    /**
     * Keeps the icon from being resized again while the keyboard stays open; cleared once it
     * closes.
     */
    private boolean keyboardLayoutAdjusted;

    public void init(View root) {
        errorView = (TextView) root.findViewById(R.id.tvError);
        proceedButton = (Button) root.findViewById(R.id.buttonCorpProceed);
        passwordField = (EditText) root.findViewById(R.id.etPassword);
        progressBar = (GQProgressBar) root.findViewById(R.id.progressBar);
        proceedShadow = root.findViewById(R.id.buttonCorpProceedShadow);
        loginIcon = (ImageView) root.findViewById(R.id.ivLoginIcon);
        inputContainer = (RelativeLayout) root.findViewById(R.id.layoutInputContainer);
        buttonContainer = (RelativeLayout) root.findViewById(R.id.layoutButtonContainer);

        // The listener sits on the window content view, so every layout change, including the
        // keyboard opening or closing, reaches onKeyboardVisibilityChanged.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardLayoutListener.create(this));
    }

    /**
     * Compares the root view height with the bottom of the visible frame to decide whether the
     * keyboard is up. Example: height 1920 and r.bottom 1100 give 820, above 1920 * 0.15 = 288, so
     * the keyboard counts as open and the icon is sized to the space left. A gap of 0 counts as
     * closed.
     */
    void onKeyboardVisibilityChanged() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        contentView.getWindowVisibleDisplayFrame(r);

        int screenHeight = contentView.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;

        // Every handled pass sets keyboardShown, so this branch swallows the next pass and only
        // clears the flag.
        if (keyboardShown) {
            keyboardShown = false;
        } else {
            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                if (!keyboardLayoutAdjusted) {
                    keyboardShown = true;
                    keyboardLayoutAdjusted = true;
                    resizeLoginIcon(keypadHeight);
                }
            } else {
                keyboardShown = true;
                keyboardLayoutAdjusted = false;
                // With no keyboard, the icon is still shrunk to the free height when that is less
                // than its full dimen_200 height; otherwise full size is restored.
                if (computeAvailableHeight(0) < getResources().getDimension(R.dimen.dimen_200)) {
                    resizeLoginIcon(0);
                } else {
                    resetLoginIcon();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The subscription is kept across configuration changes such as rotation and only dropped
        // when the activity is really going away.
        if (isFinishing() && !isChangingConfigurations()) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    // Emits the text of the given fields, debounced and delivered on the main thread.
    public rx.Observable<String> debounceTextChanges(final List<EditText> editTexts, rx.functions.Action1<String> validator) {
        // Each subscription adds a new text watcher to every field. The validator sees every
        // keystroke, while downstream gets a value only after the fields stay unchanged for 1000
        // ms. Subscribing on the main thread keeps the listener registration on the UI thread.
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
        }).doOnNext(validator).debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Password-only stream whose per-keystroke validator is validatePassword, reached through
     * PasswordErrorAction.
     */
    public rx.Observable<String> createPasswordObservable() {
        return debounceTextChanges(Arrays.asList(passwordField), PasswordErrorAction.create(this));
    }

    void validatePassword(String password) {
        logger.debug("shouldHideError: " + shouldHideError);
        String filteredPassword;
        // Spaces are removed, the caret moved back one, and the invalid-password error shown.
        // Example: "ab cd" with the caret at 3 becomes "abcd" with the caret at 2. With the caret
        // at the end, 5, it is clamped to the new length 4.
        if (password.contains(" ")) {
            int cursorPosition = passwordField.getSelectionEnd();
            filteredPassword = password.trim().replace(" ", "");
            if (cursorPosition > filteredPassword.length()) {
                cursorPosition = filteredPassword.length();
            } else {
                cursorPosition--;
            }

            shouldHideError = false;
            // setText fires the text watcher again, which can run validatePassword with the
            // filtered text before this call goes on. That nested run resets shouldHideError, so
            // it is set to false once more below.
            passwordField.setText(filteredPassword);
            passwordField.setSelection(cursorPosition);
            shouldHideError = false;
            showError(getString(R.string.email_signing_in_password_invalid));
        }

        // A false flag, left by an error shown just now, is consumed here instead of hiding that
        // error.
        if (shouldHideError) {
            hideError();
        } else {
            shouldHideError = true;
        }

        if (isPasswordValid2()) {
            enableProceed();
        } else {
            disableProceed();
        }
    }

    /**
     * Valid means no spaces and at least 8 characters when requiresLongPassword is set, else at
     * least 1, so the empty string never passes.
     */
    protected boolean isPasswordValid2() {
        String password = passwordField.getText().toString();
        return !password.contains(" ") && password.length() >= (requiresLongPassword ? 8 : 1);
    }

    /**
     * Shows at most one error, checking for spaces first. An empty password gets no short-length
     * error, and a valid one gets nothing.
     */
    protected void showPasswordError() {
        String password = passwordField.getText().toString();
        if (password.contains(" ")) {
            showError(getString(R.string.email_signing_in_password_invalid));
        } else if (requiresLongPassword && password.length() < 8 && !password.isEmpty()) {
            showError(getString(R.string.email_signing_in_password_short));
        }
    }

    /**
     * Each change pushes the whole current text to the subscriber and adds a main-thread
     * subscription whose unsubscribe completes that subscriber.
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

    protected void enableProceed() {
        proceedButton.setEnabled(true);
        proceedShadow.setVisibility(View.GONE);
    }

    protected void disableProceed() {
        proceedButton.setEnabled(false);
        proceedShadow.setVisibility(View.VISIBLE);
    }

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Fades the error out, then clears its text and makes it invisible so that showError will
     * accept and animate the next message.
     */
    protected void hideError() {
        logger.debug("hide error");
        errorView.animate()
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationCancel(animation);
                        errorView.setText("");
                        errorView.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Acts only while the error is not visible, so a second message arriving while one is shown
     * leaves the first text in place.
     */
    protected void showError(String errorMessage) {
        logger.debug("show error: " + (errorView.getVisibility() != View.VISIBLE));
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);

            errorView.setText(errorMessage);
            errorView.setAlpha(0f);
            errorView.animate().alpha(1f).setListener(null);
        }
    }

    /**
     * Height left for the login icon: screen height minus keypad, both containers and the dimen_30
     * and dimen_17 spacings. Example: 1920 - 820 - 400 - 200 - 90 - 51 = 359. The result can be
     * zero or negative when little room is left.
     */
    protected int computeAvailableHeight(int keypadHeight) {
        int screenHeight = DeviceUtils.getScreenHeight(this);
        int inputContainerHeight = inputContainer.getHeight();
        int buttonHeight = buttonContainer.getHeight();

        logger.debug("deviceHeight: " + screenHeight);
        logger.debug("keypadHeight: " + keypadHeight);
        logger.debug("inputContainerHeight: " + inputContainerHeight);
        logger.debug("buttonContainerHeight: " + buttonHeight);
        logger.debug("30dp: " + (int) getResources().getDimension(R.dimen.dimen_30));
        logger.debug("17dp: " + (int) getResources().getDimension(R.dimen.dimen_17));

        return screenHeight
                - keypadHeight
                - inputContainerHeight
                - buttonHeight
                - (int) getResources().getDimension(R.dimen.dimen_30)
                - (int) getResources().getDimension(R.dimen.dimen_17);
    }

    /**
     * Bottom margin for the icon while it is resized; 0 here, and subclasses can override it.
     */
    protected int getContentSpacing() {
        return 0;
    }

    /**
     * Resizes only when the free height exceeds dimen_70; otherwise the icon keeps its current
     * size. The icon is made transparent, set to exactly that height and faded back in over 500
     * ms.
     */
    private void resizeLoginIcon(int keypadHeight) {
        int maxLoginImageSize = computeAvailableHeight(keypadHeight);
        logger.debug("maxLoginImageSize: " + maxLoginImageSize);
        logger.debug("DeviceHelper.dpToPx(CorporateInputEmailActivity.this, 100): " + (int) getResources().getDimension(R.dimen.dimen_70));

        if (maxLoginImageSize > (int) getResources().getDimension(R.dimen.dimen_70)) {
            logger.debug("ivLoginIcon height: " + loginIcon.getHeight());
            loginIcon.setAlpha(0f);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginIcon.getLayoutParams();
            layoutParams.bottomMargin = getContentSpacing();
            layoutParams.height = maxLoginImageSize;
            loginIcon.requestLayout();

            loginIcon.animate().alpha(1f).setDuration(500L).setListener(null);
        }
    }

    /**
     * Restores the full-size icon, dimen_200 tall with a dimen_50 bottom margin.
     */
    private void resetLoginIcon() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginIcon.getLayoutParams();
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dimen_50);
        layoutParams.height = (int) getResources().getDimension(R.dimen.dimen_200);
        loginIcon.requestLayout();
    }
}

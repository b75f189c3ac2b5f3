/*
 * Runs the corporate sign-in step that takes an email, asks the server whether that email exists
 * and is verified, and then sends the user to password input or account activation. If the email
 * is neither known nor verified, it reveals first and last name fields and registers the user, and
 * nameStepShown switches proceedWithEmail from the check path to the register path. Debounced text
 * streams on the email and name fields strip spaces and keep the proceed button in step with what
 * was typed. A global layout listener tracks the soft keyboard and resizes the login icon to fit
 * the space left. In the special flavor it also requests GET_ACCOUNTS through Dexter.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.DeviceInfo;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.registration.RegistrationRegisterParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.registration.RegistrationRegisterResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.users.CheckResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.users.CheckUserByEmailResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.registration.PostRegistrationRegister;
import com.jalradex.onetrivia.app.android.network.api.requests.users.corp.check.CheckUserByEmailRequest;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.email.EmailSignInBaseActivity;
import com.jalradex.onetrivia.app.android.utils.bus.events.PasswordInputClosedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.PermissionTracker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.Arrays;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscription;

public class CorporateInputEmailActivity extends EmailSignInBaseActivity {

	@Bind(R.id.etFirstName) EditText etFirstName;
	@Bind(R.id.etLastName) EditText etLastName;
	@Bind(R.id.layoutHiddenName) LinearLayout layoutHiddenName;
	@Bind(R.id.rootLayout) RelativeLayout rootLayout;
	@Bind(R.id.stubSpace) Space stubSpace;
	@Bind(R.id.scrollView) ScrollView scrollView;
	@Bind(R.id.ivLoginIcon) ImageView ivLoginIcon;
	@Bind(R.id.layoutInputContainer) LinearLayout layoutInputContainer;
	@Bind(R.id.layoutButtonContainer) RelativeLayout layoutButtonContainer;

	private Subscription firstNameSubscription;
	private Subscription lastNameSubscription;
	/**
	 * Starts false and becomes true only when a check response reports the email as neither
	 * existing nor verified. After that, proceed registers instead of checking, and the email
	 * editor's NEXT action no longer proceeds.
	 */
	private boolean nameStepShown;

	/**
	 * Receives Dexter's result for the GET_ACCOUNTS request made in onStart. A grant resets the
	 * tracker's denial count; a denial increments it and then shows the permission dialog.
	 */
	protected PermissionListener permissionListener = new PermissionListener() {

		private final String permission = Manifest.permission.GET_ACCOUNTS;

		@Override
		public void onPermissionGranted(PermissionGrantedResponse response) {
			logger.debug("onPermissionGranted: {" + response.getPermissionName() + "}");
			PermissionTracker.getInstance().resetPermissionDenials(Manifest.permission.GET_ACCOUNTS);
		}

		@Override
		public void onPermissionDenied(PermissionDeniedResponse response) {
			logger.debug("onPermissionDenied: {" + response.getPermissionName() + "}");
			PermissionTracker.getInstance().incrementPermissionDenials(Manifest.permission.GET_ACCOUNTS);
			showPermissionDialog(this,
					Manifest.permission.GET_ACCOUNTS,
					getResources().getString(R.string.permission_accounts_title),
					getResources().getString(R.string.permission_accounts_description),
					this::onPermissionDialogClick);
		}

		// The positive button opens the app's settings page when the tracker counts the permission
		// as permanently denied, and asks again otherwise. The negative button finishes the
		// activity, and any other value only logs.
		private void onPermissionDialogClick(DialogInterface dialogInterface, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					if (PermissionTracker.getInstance().isPermissionPermanentlyDenied(Manifest.permission.GET_ACCOUNTS)) {
						IntentLauncher.openAppDetailsSettings(CorporateInputEmailActivity.this);
					} else {
						checkAccountsPermission(this);
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					finish();
					break;
				default:
					logger.debug("Dialog was skipped!");
			}
		}

		@Override
		public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
			logger.debug("onPermissionRationaleShouldBeShown");
			// Continues straight to the system request without showing any rationale first.
			token.continuePermissionRequest();
		}
	};

	/**
	 * keyboardHandled makes the next layout pass be ignored after one that changed the icon.
	 * keyboardOpened holds the last detected keyboard state and is also read by
	 * handlePasswordInputClosed.
	 */
	private boolean keyboardHandled = false;
	private boolean keyboardOpened = false;

	/**
	 * Takes the keyboard height to be the root view height minus the bottom of the visible frame.
	 * For example, a 1920 px root with the visible bottom at 1100 gives 820, which is above the
	 * 288 px threshold (15%), so the keyboard counts as open.
	 */
	final void onKeyboardLayoutChanged() {
		Rect contentArea = new Rect();
		contentView.getWindowVisibleDisplayFrame(contentArea);
		int screenHeight = contentView.getRootView().getHeight();
		int keypadHeight = screenHeight - contentArea.bottom;
		// skip the layout pass caused by the previous icon resize
		if (keyboardHandled) {
			keyboardHandled = false;
			return;
		}
		if (keypadHeight > screenHeight * 0.15) {
			// Resizes only on the first pass that sees the keyboard open; later passes while it
			// stays open do nothing.
			if (!keyboardOpened) {
				keyboardHandled = true;
				keyboardOpened = true;
				resizeLoginIcon(keypadHeight);
			}
		} else {
			keyboardHandled = true;
			keyboardOpened = false;
			// With the keyboard closed, the icon is shrunk to fit when the space left without a
			// keyboard is below dimen_200, and is given back its fixed size otherwise.
			int maxLoginImageSize = calculateAvailableHeight(0);
			if (maxLoginImageSize < getResources().getDimension(R.dimen.dimen_200)) {
				resizeLoginIcon(0);
			} else {
				restoreLoginIconSize();
			}
		}
	}

	private View contentView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = LayoutInflater.from(this).inflate(R.layout.activity_corp_input_email, null, false);
		setContentView(layout);
		// Must run before the listeners and subscriptions below, which read the bound name fields.
		ButterKnife.bind(this);
		// set up
		contentView = getWindow().getDecorView().findViewById(android.R.id.content);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardLayoutChanged);
		bindViews(layout);
		setup();
		// click listeners
		proceedButton.setOnClickListener(this::onNextClicked);
		// field listeners
		emailField.setOnEditorActionListener(this::onEmailEditorAction);
		etFirstName.setOnEditorActionListener(this::onFirstNameEditorAction);
		etLastName.setOnEditorActionListener(this::onLastNameEditorAction);
		applyTransitionAnimation();
		subscribeNameFields();
	}

	void onNextClicked(View view) {
		proceedWithEmail();
	}

	/**
	 * Resets the IME option to NEXT each time. NEXT proceeds only while the name step is hidden,
	 * and returning true consumes the action; otherwise false leaves the default handling in
	 * place.
	 */
	final boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
		emailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		if (actionId == EditorInfo.IME_ACTION_NEXT && !nameStepShown) {
			proceedWithEmail();
			return true;
		}
		return false;
	}

	/**
	 * DONE moves focus to the last name when the first name is filled and to the first failing
	 * field when it is empty. NEXT on an empty first name is consumed, so focus does not leave the
	 * field.
	 */
	boolean onFirstNameEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (etFirstName.getText().toString().isEmpty()) {
				focusInvalidNameField();
			} else {
				// switch focus to second name input
				requestFocusOn(etLastName);
			}
			return true;
		} else if (actionId == EditorInfo.IME_ACTION_NEXT && etFirstName.getText().toString().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * An empty last name on DONE goes to focusInvalidNameField, which checks the first name before
	 * the last name. proceedWithEmail then checks both names in full, including their length.
	 */
	boolean onLastNameEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (etLastName.getText().toString().isEmpty()) {
				focusInvalidNameField();
			} else {
				proceedWithEmail();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only shrinks the icon here; restoring it is left to the layout listener.
		int maxLoginImageSize = calculateAvailableHeight(0);
		if (maxLoginImageSize < getResources().getDimension(R.dimen.dimen_200)) {
			resizeLoginIcon(0);
		}
		if (Api.isSpecialFlavor()) {
			Dexter.checkPermission(permissionListener, Manifest.permission.GET_ACCOUNTS);
		}
	}

	/**
	 * If the email is not allowed, it only validates the email. In the name step it registers when
	 * both names are valid and focuses the failing field otherwise. Before the name step it plays
	 * the verified animation unless that is already shown, then asks the server about the email.
	 */
	private void proceedWithEmail() {
		logger.debug("proceed");
		if (isEmailAllowed()) {
			if (nameStepShown) {
				if (isNameInputValid()) {
					registerUser();
				} else {
					focusInvalidNameField();
				}
			} else {
				if (!isVerified()) {
					showVerifiedAnimation();
				}
				checkEmailExists();
			}
		} else {
			validateEmail();
		}
	}

	private void checkEmailExists() {
		showProgress();
		// The email is trimmed before it is sent. The response handler reads the field again, so
		// it acts on the text present when the response arrives.
		CheckUserByEmailRequest request = new CheckUserByEmailRequest(emailField.getText().toString().trim(), new Callback() {
			@Override
			public void onSuccess(@NonNull Object data) {
				onResponse((CheckUserByEmailResponse) data);
			}

			public void onResponse(@NonNull CheckUserByEmailResponse checkUserByEmailResponse) {
				hideProgress();
				CheckResponse check = checkUserByEmailResponse.getResponse();
				logger.debug("checkUserByEmailResponse: " + checkUserByEmailResponse);
				String email = emailField.getText().toString().trim();
				// Known and verified: the email is saved with a null password and password input
				// is started without finishing this activity.
				if (check.isVerified() && check.isExist()) {
					EmailCredentials credentials = new EmailCredentials(email, null);
					PreferencesController.get().saveEmailCredentials(credentials);
					IntentLauncher.startPasswordInput(CorporateInputEmailActivity.this, email, true, false);
				} else if (check.isExist() || check.isVerified()) {
					EmailCredentials credentials = new EmailCredentials(email, null);
					PreferencesController.get().saveEmailCredentials(credentials);
					IntentLauncher.startCorporateActivation(CorporateInputEmailActivity.this, email, closeable);
					finish();
				} else {
					// Neither flag set: the name fields are revealed once. The guard stops a
					// repeat check from clearing names the user has typed.
					if (!nameStepShown) {
						nameStepShown = true;
						showNameFields();
					}
				}
			}

			@Override
			public void onError(IError err) {
				hideProgress();
				logger.error("on CheckUserByEmailRequest error: " + err.getErrorMessage());
			}
		});
		request.execute();
	}

	/**
	 * Sends the trimmed email, the name as "first last", the app version and device info. The
	 * display name is captured before the request so the same string is saved on success.
	 */
	private void registerUser() {
		logger.debug("register");
		hideKeyboard();
		String displayName = getFullName();
		String appVersion = GroupQuizApplication.getAppVersion();
		DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo();
		RegistrationRegisterParams params = new RegistrationRegisterParams(emailField.getText().toString().trim(), displayName, appVersion, deviceInfo);
		showProgress();
		new PostRegistrationRegister(params, new Callback() {
			@Override
			public void onSuccess(@NonNull Object data) {
				onResponse((RegistrationRegisterResponse) data);
			}

			public void onResponse(@NonNull RegistrationRegisterResponse response) {
				hideProgress();
				logger.debug("PostRegistrationRegister onSuccess(): " + response);
				String email = emailField.getText().toString().trim();
				EmailCredentials credentials = new EmailCredentials(email, null);
				PreferencesController.get().saveEmailCredentials(credentials);
				PreferencesController.get().saveDisplayName(displayName);
				// A response body means a token: it is saved and activation is started without
				// finishing this screen. Without a body, or on error, the email is checked again
				// and the answer decides where to go.
				if (response.getResponse() != null) {
					PreferencesController.get().saveSecurityRegistrationToken(response.getResponse().getToken());
					IntentLauncher.startCorporateActivation(CorporateInputEmailActivity.this, email, closeable);
				} else {
					checkEmailExists();
				}
			}

			@Override
			public void onError(IError err) {
				hideProgress();
				logger.error("PostRegistrationRegister onError(): " + err.getErrorMessage());
				checkEmailExists();
			}
		}).execute();
	}

	private String getFullName() {
		// For example "Ann" and "Lee" give "Ann Lee"; trailing spaces in either field are kept.
		return String.format("%s %s", etFirstName.getText().toString(), etLastName.getText().toString());
	}

	/**
	 * Clears both names, fades the container from alpha 0 to 1 and focuses the first name only
	 * when the fade ends.
	 */
	private void showNameFields() {
		etLastName.setText("");
		etFirstName.setText("");
		layoutHiddenName.setVisibility(View.VISIBLE);
		layoutHiddenName.setAlpha(0);
		layoutHiddenName.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				requestFocusOn(etFirstName);
			}
		});
	}

	/**
	 * Asks to hide the keyboard for the window token of each of the three fields.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etFirstName.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etLastName.getWindowToken(), 0);
	}

	/**
	 * Both names must be non-empty and at most 10 characters each; for example an 11-character
	 * first name fails.
	 */
	private boolean isNameInputValid() {
		return !etFirstName.getText().toString().isEmpty() && !etLastName.getText().toString().isEmpty() &&
				etFirstName.getText().toString().length() <= 10 && etLastName.getText().toString().length() <= 10;
	}

	/**
	 * Focuses the first failure in this order: first name empty, first name too long, last name
	 * empty, last name too long. It does nothing when both names are valid.
	 */
	private void focusInvalidNameField() {
		if (etFirstName.getText().toString().isEmpty()) {
			requestFocusOn(etFirstName);
		} else if (etFirstName.getText().toString().length() > 10) {
			requestFocusOn(etFirstName);
		} else if (etLastName.getText().toString().isEmpty()) {
			requestFocusOn(etLastName);
		} else if (etLastName.getText().toString().length() > 10) {
			requestFocusOn(etLastName);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The name subscriptions end only when the activity is really finishing, not on a
		// configuration change or a plain stop.
		if (isFinishing() && !isChangingConfigurations()) {
			if (firstNameSubscription != null && !firstNameSubscription.isUnsubscribed()) {
				firstNameSubscription.unsubscribe();
			}
			if (lastNameSubscription != null && !lastNameSubscription.isUnsubscribed()) {
				lastNameSubscription.unsubscribe();
			}
		}
	}

	private void subscribeNameFields() {
		firstNameSubscription = firstNameChanges().subscribe(this::onFirstNameValidated);
		lastNameSubscription = lastNameChanges().subscribe(this::onLastNameValidated);
	}

	/**
	 * On each debounced value during the name step, focus moves to the first failing name field,
	 * which can be a different field from the one being edited.
	 */
	final void onLastNameValidated(String s) {
		if (!isNameInputValid() && nameStepShown) {
			focusInvalidNameField();
		}
	}

	final void onFirstNameValidated(String s) {
		if (!isNameInputValid() && nameStepShown) {
			focusInvalidNameField();
		}
	}

	public void applyTransitionAnimation() {
		// Stores the email stream's subscription in the inherited subscription field.
		subscription = emailTextChanges().subscribe(this::onEmailValidated);
	}

	/**
	 * Shows the verified mark once the email becomes allowed, if it is not already shown.
	 */
	final void onEmailValidated(String s) {
		if (isEmailAllowed() && !isVerified()) {
			showVerifiedAnimation();
		}
	}

	protected Observable<String> emailTextChanges() {
		// The filter drops empty strings, so clearing the email sends nothing to onEmailValidated.
		return debounceTextChanges(Arrays.asList(emailField), this::onEmailTextChanged).filter(CorporateInputEmailActivity::isNonEmpty);
	}

	final void onEmailTextChanged(String s) {
		if (s.contains(" ")) {
			int cursorPosition = emailField.getSelectionEnd();
			s = s.trim().replace(" ", "");
			if (cursorPosition > s.length()) {
				cursorPosition = s.length();
			} else {
				// the space was removed, so reduce the cursor position
				cursorPosition--;
			}
			emailField.setText(s);
			emailField.setSelection(cursorPosition);
		}
		// Enables proceed for an allowed email; otherwise it disables proceed and hides the
		// verified mark if it is shown.
		if (isEmailAllowed()) {
			enableProceed();
		} else {
			disableProceed();
			if (isVerified()) {
				hideVerified();
			}
		}
		hideError();
		// During the name step, any change to the email hides the verified mark.
		if (nameStepShown) {
			hideVerified();
		}
	}

	/**
	 * Filter predicate that accepts any non-empty string.
	 */
	static Boolean isNonEmpty(String password) {
		return !password.isEmpty();
	}

	public Observable<String> firstNameChanges() {
		return debounceTextChanges(Arrays.asList(etFirstName), this::onFirstNameTextChanged);
	}

	/**
	 * Removes only one leading space per call and writes the result back. For that value the
	 * proceed button and the error are left as they are; for example " Ann" becomes "Ann".
	 */
	final void onFirstNameTextChanged(String s) {
		if (s.length() > 0 && s.charAt(0) == ' ') {
			s = s.substring(1, s.length());
			etFirstName.setText(s);
		} else {
			if (isNameInputValid()) {
				enableProceed();
			} else {
				disableProceed();
			}
			hideError();
		}
	}

	public Observable<String> lastNameChanges() {
		return debounceTextChanges(Arrays.asList(etLastName), this::onLastNameTextChanged);
	}

	/**
	 * Applies the first-name handler's rules to the last name field.
	 */
	final void onLastNameTextChanged(String s) {
		if (s.length() > 0 && s.charAt(0) == ' ') {
			s = s.substring(1, s.length());
			etLastName.setText(s);
		} else {
			if (isNameInputValid()) {
				enableProceed();
			} else {
				disableProceed();
			}
			hideError();
		}
	}


	/**
	 * Gives the height left for the icon: screen height minus keypad, input container, button
	 * container, dimen_30 and dimen_17. For example 1920 − 820 − 600 − 180 − 45 − 26 = 249, and
	 * the result can be negative.
	 */
	private int calculateAvailableHeight(int keypadHeight) {
		int deviceHeight = DeviceUtils.getScreenHeight(this);
		int inputsHeight = layoutInputContainer.getHeight();
		int buttonsHeight = layoutButtonContainer.getHeight();
		logger.debug("deviceHeight: " + deviceHeight);
		logger.debug("keypadHeight: " + keypadHeight);
		logger.debug("inputContainerHeight: " + inputsHeight);
		logger.debug("buttonContainerHeight: " + buttonsHeight);
		logger.debug("30dp: " + (int) getResources().getDimension(R.dimen.dimen_30));
		logger.debug("17dp: " + (int) getResources().getDimension(R.dimen.dimen_17));

		return deviceHeight - keypadHeight - inputsHeight
				- buttonsHeight - (int) getResources().getDimension(R.dimen.dimen_30)
				- (int) getResources().getDimension(R.dimen.dimen_17);
	}

	/**
	 * Resizes only when the space left is above dimen_80. The icon is made transparent, its bottom
	 * margin set to 0 and its height set to that space, then it fades in over 500 ms; otherwise it
	 * stays as it is.
	 */
	private void resizeLoginIcon(int keypadHeight) {
		int maxLoginImageSize = calculateAvailableHeight(keypadHeight);
		logger.debug("maxLoginImageSize: " + maxLoginImageSize);
		logger.debug("DeviceHelper.dpToPx(CorporateInputEmailActivity.this, 100): " +(int) getResources().getDimension(R.dimen.dimen_80));
		if (maxLoginImageSize > (int) getResources().getDimension(R.dimen.dimen_80)) {
			int iconHeight = ivLoginIcon.getHeight();
			logger.debug("ivLoginIcon height: " + iconHeight);
			ivLoginIcon.setAlpha(0f);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivLoginIcon.getLayoutParams();
			params.bottomMargin = 0;
			params.height = maxLoginImageSize;
			ivLoginIcon.requestLayout();
			// fade in icon when size changed
			ivLoginIcon.animate().alpha(1f).setDuration(500).setListener(null);
		}
	}

	/**
	 * Puts back the fixed dimen_200 height and dimen_50 bottom margin, with no animation.
	 */
	private void restoreLoginIconSize() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivLoginIcon.getLayoutParams();
		params.bottomMargin = (int) getResources().getDimension(R.dimen.dimen_50);
		params.height = (int) getResources().getDimension(R.dimen.dimen_200);
		ivLoginIcon.requestLayout();
	}

	@Override
	protected void handlePasswordInputClosed(PasswordInputClosedEvent event) {
		super.handlePasswordInputClosed(event);
		logger.info("processPasswordInputClosedEvent");
		final int DELAY_TIME_MS = 500;
		// The TimerTask is used only as a Runnable on the handler. After 500 ms it reads
		// keyboardOpened, and if the keyboard is closed it focuses the email and forces the
		// keyboard open.
		handler.postDelayed(new TimerTask() {
			@Override
			public void run() {
				logger.debug("isKeyboardOpened: " + keyboardOpened);
				// request focus on email, if keyboard is closed
				if (!keyboardOpened) {
					requestFocusOn(emailField);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
			}
		}, DELAY_TIME_MS);
	}

	/**
	 * Handles the buttons of the permission settings dialog; InputEmailDialogClickListener hands a
	 * click on to it.
	 */
	interface PermissionCallback {
		void onPermissionDialogClick(DialogInterface dialogInterface, int which);

		/**
		 * Forwards a click to the given callback's own method, so a caller can pass the callback
		 * and the dialog arguments together.
		 */
		static void onPermissionDialogClick(PermissionCallback callback, DialogInterface dialogInterface, int which) {
			callback.onPermissionDialogClick(dialogInterface, which);
		}
	}
}

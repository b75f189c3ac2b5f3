/*
 * Abstract base for screens, built on EventBusActivity, that gives them common behaviour. It sends
 * the user to the splash screen when LoginManager does not exist yet, locks the orientation,
 * pauses and resumes the home music, picks transition animations and offers fragment transaction
 * helpers. The flag backPressed is set in onBackPressed and read and reset in onPause through
 * applyTransitionAnimation, which fixes the direction of the exit animation. A login observer is
 * attached in onStart and detached in onStop, and it shows a loading overlay between loginStarted
 * and loginFinished. Subclasses must supply checkAccountsPermission, which the permission
 * rationale dialog calls again.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.ui.activities.SplashActivity;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateInputPassActivity;
import com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in.CorporateResetPassActivity;
import com.jalradex.onetrivia.app.android.ui.views.dialogs.CancelableProgressDialog;
import com.jalradex.onetrivia.app.android.ui.views.dialogs.TintedProgressDialog;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.DismissProgressEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.PermissionTracker;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;
import com.karumi.dexter.listener.single.PermissionListener;

public abstract class BaseScreenActivity extends EventBusActivity {
    /**
     * Built from getClass, so log lines carry the concrete subclass name rather than this base
     * class.
     */
    protected Logger log = Logger.getLogger(getClass());

    /**
     * Created in onCreate and hidden at once, then dismissed again whenever a DismissProgressEvent
     * arrives.
     */
    public Dialog loadingDialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity.
     */
    protected Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. It only starts the splash screen and does not return early,
        // so the rest of onCreate still runs for this activity.
        checkAppInitialized();
        super.onCreate(savedInstanceState);

        // The dialog is created and then hidden straight away, so the field is never null for
        // later dismiss calls.
        loadingDialog = new CancelableProgressDialog(this);
        hideDialog(loadingDialog);

        // forbid to change orientation
        if (DeviceUtils.PortraitOnlyConfig.isPortraitOnly(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        log.info("New activity created. Portrait mode: " + PreferencesController.get().isPortraitOrientation()
                + ", portrait available: " + DeviceUtils.PortraitOnlyConfig.isPortraitOnly(this) + ", portrait now: " + DeviceUtils.isPortrait(this));
    }

    /**
     * The splash screen and the two corporate password screens are exempt, because they must open
     * while LoginManager does not exist yet. Any other screen opened in that state starts the
     * splash activity.
     */
    protected void checkAppInitialized() {
        if (!(this instanceof SplashActivity) && !(this instanceof CorporateResetPassActivity)
                && !(this instanceof CorporateInputPassActivity) && !LoginManager.isIsLoginManagerExist()) {
            IntentLauncher.startSplashActivity(this);
            log.info("checkIfAppIsInitialized called, starting splash activity");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removeObserver in onStop, so only started screens react to login events.
        LoginManager.getInstance().addObserver(loginObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeMusic();
    }

    /**
     * Marks music as allowed on this screen before asking SoundManager to resume. Subclasses can
     * override this to keep a screen silent.
     */
    protected void resumeMusic() {
        GroupQuizApplication.setIsMusicAvailableOnScreen(true);
        SoundManager.get().processMainHomeSoundResumed();
    }


    /**
     * Returning false makes applyTransitionAnimation pass 0 and 0, which turns off the transition
     * for this screen.
     */
    protected boolean isTransitionEnabled() {
        return true;
    }

    /**
     * Returning true always selects the backward animation pair, even for forward navigation.
     */
    protected boolean isAnimationReversed() {
        return false;
    }

    @Override
    protected void onPause() {
        // The animation is overridden during onPause, so it applies to the transition that the
        // startActivity or finish call has just begun.
        pauseMusic();
        applyTransitionAnimation();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The observer is removed first, so no login callback can show the overlay again once the
        // overlay has been dismissed below.
        LoginManager.getInstance().removeObserver(loginObserver);
        super.onStop();
        DialogHelper.dismissSafely(loadingOverlay);
        SoundManager.get().processHomeSoundPausingStateChanged(true);
    }

    /**
     * For example, a back press with an empty fragment back stack sets backPressed, so left_in and
     * right_out are used. Opening a new screen leaves it false, so right_in and left_out are used.
     * The flag is reset only in the enabled branch.
     */
    private void applyTransitionAnimation() {
        if (!isTransitionEnabled()) {
            overridePendingTransition(0, 0);
        } else {
            boolean isAnimationReversed = isAnimationReversed();
            if (!backPressed && !isAnimationReversed) {
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            } else {
                overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            }
            backPressed = false;
        }
    }

    protected void pauseMusic() {
        SoundManager.get().processMainHomeSoundPaused();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it pops fragments first. Super's
        // result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set only when the activity itself is about to leave, not when a fragment is popped.
     */
    private boolean backPressed;

    @Override
    public void onBackPressed() {
        // With fragments on the back stack, a single entry is popped and the activity stays.
        // backPressed stays false, so no backward exit animation is queued.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            backPressed = true;
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The up arrow is enabled only when an action bar exists after setSupportActionBar and the
     * caller asked for it. Passing false leaves the bar's defaults.
     */
    public void setupToolbar(Toolbar toolbar, boolean isBackButtonVisible) {
        setSupportActionBar(toolbar);
        log.debug("getSupportActionBar() != null {" + (getSupportActionBar() != null) +
                "}, isBackButtonVisible {" + isBackButtonVisible + "}");
        if (getSupportActionBar() != null && isBackButtonVisible) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * The four animations are enter, exit, popEnter and popExit. The tag and the back stack name
     * are both the fragment's simple class name. This helper alone uses commit rather than
     * commitAllowingStateLoss.
     */
    public void replaceFragmentAnimated(PermissionBaseFragment fragment, int containerId) {
        beginFragmentTransaction()
                .setCustomAnimations(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out,
                        R.anim.stay, R.anim.slide_left_to_right_out)
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * The same as replaceFragmentAnimated without animations, and it commits with
     * commitAllowingStateLoss.
     */
    public void replaceFragmentWithBackStack(PermissionBaseFragment fragment, int containerId) {
        beginFragmentTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * The caller's tag serves as both the fragment tag and the back stack name, so two instances
     * of one class can be told apart.
     */
    public void replaceFragmentWithTag(PermissionBaseFragment fragment, int containerId, String tag) {
        beginFragmentTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }


    /**
     * Adds without removing the current fragment, so both stay in the container until back pops
     * this one.
     */
    public void addFragmentWithTag(PermissionBaseFragment fragment, int containerId, String tag) {
        beginFragmentTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Not added to the back stack, so back cannot return to the replaced fragment.
     */
    public void replaceFragmentAnimatedNoBackStack(PermissionBaseFragment fragment, int containerId) {
        beginFragmentTransaction()
                .setCustomAnimations(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out,
                        R.anim.stay, R.anim.slide_left_to_right_out)
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void replaceFragment(PermissionBaseFragment fragment, int containerId) {
        beginFragmentTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Keeps existing fragments in the container and adds nothing to the back stack.
     */
    public void addFragment(PermissionBaseFragment fragment, int containerId) {
        beginFragmentTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Every fragment helper above starts its transaction here, so a subclass can override this to
     * change them all.
     */
    public FragmentTransaction beginFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * Also called from the positive button of showPermissionRationale, so implementations must
     * handle repeated requests.
     */
    public abstract void checkAccountsPermission(PermissionListener request);

    /**
     * Override context view in your activity
     *
     * @return default id of content view
     */
    public int getDefaultContentId() {
        return 0;
    }

    public void hideDialog(Dialog dialog) {
        DialogHelper.dismissSafely(dialog);
    }

    private ProgressDialog progressDialog;

    public void hideProgressDialog() {
        hideDialog(progressDialog);
    }

    public void openLeaderboard(boolean openedFromResults, boolean isAfterMatch) {
        Bundle extras = new Bundle();
        if (CategoriesHelper.getInstance().loadFromCategoryOpen()) {
            log.info("show leaderboard screen for category");
            Category category = CategoriesHelper.getInstance().loadSelectedCategory();
            if (category == null) return;

            extras.putString("EXTRA_LEADERBOARD", "EXTRA_SELECTED_CATEGORY");
            extras.putInt("EXTRA_BOARD_ID", category.getId());
        } else {
            log.info("show leaderboard screen for subcategory");
            SubCategory subCategory = CategoriesHelper.getInstance().loadSelectedSubCategory();
            Category category = CategoriesHelper.getInstance().loadSelectedCategory();
            if (category == null || subCategory == null) return;

            extras.putString("EXTRA_LEADERBOARD", "EXTRA_SELECTED_SUBCATEGORY");
            extras.putInt("EXTRA_BOARD_SUB_ID", subCategory.getId());
            extras.putInt("EXTRA_BOARD_ID", category.getId());
        }
        extras.putBoolean("EXTRA_OPEN_LEADERBOARDS_FROM_RESULTS", openedFromResults);
        extras.putBoolean("EXTRA_AFTER_MATCH", isAfterMatch);
        IntentLauncher.startLeaderBoardActivity(this, extras);
    }

    protected void setupOrientation() {
        LocaleHelper.applySavedLocale();
        if (DeviceUtils.PortraitOnlyConfig.isPortraitOnly(this) || !DeviceUtils.isTablet(this)) {
            // forbid to change orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            log.info("setup portrait mode only ");
        } else if (PreferencesController.get().isPortraitOrientation()) {
            // forbid to change orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            log.info("setup portrait mode");
        } else {
            // forbid to change orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            log.info("setup landscape mode");
        }
    }

    public void showPermissionRationale(PermissionListener request,
                                        String permission,
                                        String title,
                                        String message) {
        // Only the positive button acts. A permanently denied permission sends the user to app
        // settings instead of calling checkAccountsPermission, and cancel does nothing.
        final DialogInterface.OnClickListener acceptButtonListener = (dialog, which) -> {
            // The argument which holds the button id, and only BUTTON_POSITIVE acts.
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    final String permission1 = permission;
                    if (PermissionTracker.getInstance().isPermissionPermanentlyDenied(permission1)) {
                        IntentLauncher.openAppDetailsSettings(this);
                    } else {
                        checkAccountsPermission(request);
                    }
                    break;
                default:
                    break;
            }
        };
        DialogHelper.showBlockingAlert(this, title, message,
                R.string.accept,
                R.string.notification_reminder_btn_cancel,
                acceptButtonListener);
    }

    /**
     * All button handling belongs to the caller's acceptButtonListener. The request and permission
     * arguments are not used here.
     */
    public void showPermissionDialog(PermissionListener request,
                                     String permission,
                                     String title,
                                     String message,
                                     DialogInterface.OnClickListener acceptButtonListener) {
        DialogHelper.showBlockingAlert(this, title, message,
                R.string.accept,
                R.string.notification_reminder_btn_cancel,
                acceptButtonListener);
    }

    /**
     * Nothing in this class clears the flag, so it lasts for the life of the window.
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Does not call super, so the framework's view and fragment state is not written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.info("detachView");
    }

    /**
     * The parent class handles the event first, and then the loading dialog created in onCreate is
     * dismissed.
     */
    @Override
    protected void handleDismissProgress(DismissProgressEvent event) {
        super.handleDismissProgress(event);
        DialogHelper.dismissSafely(loadingDialog);
    }

    /**
     * Portrait is locked again on each configuration change when the portrait-only config applies.
     * Otherwise the request set earlier is left as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // forbid to change orientation
        if (DeviceUtils.PortraitOnlyConfig.isPortraitOnly(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Replaced on each showLoadingOverlay call and dismissed in onStop and hideLoadingOverlay.
     */
    private TintedProgressDialog loadingOverlay;

    private LoginManager.LoginManagerFullProcessObserver loginObserver =
            new LoginManager.LoginManagerFullProcessObserver() {
                @Override
                public void loggedInAsGuest() {
                    // do nothing
                }

                @Override
                public void loggedInAsAuthorizedUser() {
                    // do nothing
                }

                @Override
                public void logoutAsAuthorizedUser() {
                    // A logout moves to the corporate email input only in the special flavor.
                    // Otherwise nothing happens.
                    if (Api.isSpecialFlavor()) {
                        IntentLauncher.startCorporateInputEmailFromContext(BaseScreenActivity.this, false);
                    }
                }

                @Override
                public void onInvalidContentTypeReceived(String s) {
                    // do nothing
                }

                @Override
                public void incorrectCredentials() {
                    // Only SplashActivity reacts, so other started screens ignore failed
                    // credentials. The special flavor asks for a corporate email, and other
                    // flavors fall back to guest login.
                    if (BaseScreenActivity.this instanceof SplashActivity) {
                        if (Api.isSpecialFlavor()) {
                            IntentLauncher.startCorporateInputEmailFromContext(BaseScreenActivity.this, false);
                        } else {
                            LoginManager.getInstance().loginAsGuest(BaseScreenActivity.this);
                        }
                    }
                }

                @Override
                public void loginStarted() {
                    // runOnUiThread makes the dialog work happen on the main thread whatever
                    // thread called the method.
                    runOnUiThread(this::restartLoadingDialog);
                }

                // Hides first because showLoadingOverlay overwrites the field. Without this, a
                // second loginStarted would leave an earlier overlay showing with no reference
                // left to dismiss it.
                final void restartLoadingDialog() {
                    hideLoadingOverlay();
                    showLoadingOverlay();
                }

                final void hideLoadingDialog() {
                    hideLoadingOverlay();
                }

                @Override
                public void loginFinished() {
                    runOnUiThread(this::hideLoadingDialog);
                }
            };

    /**
     * A new dialog is built on each call. It is not cancelable, so back cannot close it, and it
     * has a 50% transparent black background.
     */
    public void showLoadingOverlay() {
        loadingOverlay = new TintedProgressDialog(this);
        loadingOverlay.setProgressBackgroundColor(getResources().getColor(R.color.colorBlackTransparent50));
        loadingOverlay.setCancelable(false);
        loadingOverlay.show();
    }

    public void hideLoadingOverlay() {
        DialogHelper.dismissSafely(loadingOverlay);
    }

}

/*
 * Runs app startup. It first reads notice flags and deep-link data from the launching intent and
 * checks Google Play services, then fetches the allowed domains and logs the user in through
 * LoginManager. The first login callback records the old-user status, connects billing and queries
 * the pro-version purchase. Both billing success and billing connection failure lead to
 * launchNextActivityWithDelay2, which plays the launch sound and, half a second later, opens the
 * tutorials or the main menu and finishes. loginHandled keeps this chain to a single run, and
 * billingClient is shared by the connect, query and disconnect steps.
 */
package com.jalradex.onetrivia.app.android.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.a.a.a.IabHelper;
import com.a.a.a.a.IabResult;
import com.a.a.a.a.Inventory;
import com.a.a.a.a.Purchase;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.billing.BillingListener;
import com.jalradex.onetrivia.app.android.billing.BillingManager;
import com.jalradex.onetrivia.app.android.billing.BillingService;
import com.jalradex.onetrivia.app.android.billing.models.BillingException;
import com.jalradex.onetrivia.app.android.billing.models.BillingReport;
import com.jalradex.onetrivia.app.android.gcm.services.AppNoticeNotification;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.domains.DomainsAllowedResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.network.api.requests.domains.GetDomainsAllowedRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.NetworkStateChangedEvent;
import com.jalradex.onetrivia.app.android.utils.constants.AppConstants;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.network.NetworkUtils;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseLogicActivity implements BillingListener {

    private static final long SPLASH_DELAY_MS = TimeUnit.SECONDS.toMillis(6);

    private static Logger log = Logger.forClass(SplashActivity.class);

    private ProgressBar progressBar;

    /**
     * Set by whichever login callback arrives first, so a later guest or authorized callback does
     * not start billing and navigation a second time.
     */
    private boolean loginHandled = false;

    /**
     * Read from preferences in onCreate. False means the tutorials have not been shown yet, so
     * launchNextActivity opens them and then stores true.
     */
    private boolean showTutorials;

    @Bind(R.id.splash_root_layout)
    RelativeLayout rootLayout;

    @Bind(R.id.ivAppTitle)
    ImageView ivAppTitle;

    /**
     * True when the intent carries EXTRA_FROM_ACTIVE_APP; the root layout is then made invisible,
     * so the splash content is not drawn.
     */
    private boolean fromActiveApp = false;

    /**
     * Assigned in checkProVersionAndLaunchNextActivity2 and used later by onReady and
     * onQueryInventoryFinished2, so those callbacks depend on connect having been called first.
     */
    private BillingService billingClient;

    /**
     * Added to LoginManager only when Play services are available. Both successful login callbacks
     * lead into the billing check, guarded by loginHandled.
     */
    private LoginManager.LoginManagerObserver loginObserver2 = new LoginManager.LoginManagerSplashObserver() {
        @Override
        public void loggedInAsGuest() {
            if (!loginHandled) {
                loginHandled = true;
                checkProVersionAndLaunchNextActivity2();
            }
        }

        @Override
        public void loggedInAsAuthorizedUser() {
            if (!loginHandled) {
                loginHandled = true;
                checkProVersionAndLaunchNextActivity2();
            }
        }

        @Override
        public void logoutAsAuthorizedUser() {

        }

        @Override
        public void notifyDeprecatedAppVersionInstalled() {
            // This callback neither sets loginHandled nor continues to billing; it only opens the
            // update-required screen.
            IntentLauncher.startUpdateRequired(SplashActivity.this);
        }

        @Override
        public void onInvalidContentTypeReceived(String contentType) {
            IntentLauncher.startInvalidContentTypeWeb(SplashActivity.this, contentType);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // The title image is hidden in the special flavor.
        if (Api.isSpecialFlavor() || "canada".equals("prod")) {
            ivAppTitle.setVisibility(View.GONE);
        }

        trackBuildVersion();

        log.info("onCreate()");

        // Without extras the in-app-notice flag is saved as false, so the stored flag always
        // matches this launch.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromActiveApp = getIntent().getExtras().getBoolean("EXTRA_FROM_ACTIVE_APP");

            boolean isOpenedFromInAppNotice = getIntent().getExtras().getBoolean("EXTRA_OPENED_FROM_IN_APP_NOTICE");
            PushPreferences.get().saveIsAppNoticeOpenedFromNotification(isOpenedFromInAppNotice);
        } else {
            PushPreferences.get().saveIsAppNoticeOpenedFromNotification(false);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            String appNoticePush = getIntent().getExtras().getString("EXTRA_PARAM_APP_NOTICE_NOTIFICATION");

            if (appNoticePush != null) {
                // The notice extra is JSON, which Gson maps onto AppNoticeNotification before it
                // is stored in PushPreferences.
                AppNoticeNotification appNoticeNotification = new Gson().fromJson(appNoticePush, AppNoticeNotification.class);
                PushPreferences.get().saveAppNoticeNotificationOpenedFromPush(appNoticeNotification);
            }
        }

        if (getIntent() != null) {
            Intent intent = getIntent();
            intent.getAction();
            String data = intent.getDataString();
            if ((data != null)) {
                // deep link: scheme://ADDRESS?key=value&key=value
                String[] data1 = data.split("://");
                String[] data2 = data1.length > 1 ? data1[1].split("\\?") : new String[0];
                String address = data2.length > 0 ? data2[0] : "";
                HashMap<String, String> params = new HashMap<>();
                if (data2.length > 1) {
                    String[] data3 = data2[1].split("&");
                    for (int i = 0; i < data3.length; i++) {
                        String[] elements = data3[i].split("=");
                        if (elements.length < 2) {
                            continue;
                        }
                        // elements[0] becomes the map key and elements[1] its value. For k=b=c the
                        // split gives three parts, so only b is kept.
                        String value = elements[0];
                        String param = elements[1];
                        params.put(value, param);
                    }
                }

                log.info("Parsed data: address: " + address + ", params: " + params.keySet());

                // Registration and password-reset links leave the splash only when email
                // credentials are stored. Without credentials the token is ignored and startup
                // continues as usual.
                if (address.equals("REGISTRATION")) {
                    EmailCredentials credentials = PreferencesController.get().getEmailCredentials();
                    log.info("credentials: " + credentials);
                    if (credentials != null) {
                        String token = params.get("token");
                        IntentLauncher.startCorporateInputPassWithToken(this, credentials.getEmail(), false, token);
                        // finish and return skip the Play services check, the domain fetch and
                        // login for this launch.
                        finish();
                        return;
                    }
                } else if (address.equals("PASSWORD_RESET")) {
                    EmailCredentials credentials = PreferencesController.get().getEmailCredentials();
                    log.info("credentials: " + credentials);
                    if (credentials != null) {
                        String token = params.get("token");
                        IntentLauncher.startCorporateResetPass(this, credentials.getEmail(), token, false);
                        finish();
                        return;
                    }
                } else if (address.equals("INVALID_CONFIRMATION_TOKEN")) {
                    // Token errors only show a snackbar; startup still continues below.
                    showSnackbar(getString(R.string.email_signing_in_token_invalid));
                } else if (address.equals("TOKEN_HAS_EXPIRED")) {
                    showSnackbar(getString(R.string.email_signing_in_token_expired));
                }
            }
        }

        if (fromActiveApp) {
            rootLayout.setVisibility(View.INVISIBLE);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress);

        showTutorials = PreferencesController.get().getTutorialsShowOption();

        // When checkPlayServices returns false, no observer is added and no login starts. The
        // activity then ends only through the error dialog's cancel or onStop.
        if (checkPlayServices()) {
            LoginManager.getInstance().addObserver(loginObserver2);

            // Other requests in the shared request manager are interrupted before the domain
            // request is sent.
            Container.getInstance().getRequestManager().interruptAllRequests();

            log.info("Trying to fetch allowed domains...");
            // Login starts only after this request answers. On error the allowed domains are saved
            // as null and login still proceeds, so a failed fetch does not block startup.
            new GetDomainsAllowedRequest(new Callback<DomainsAllowedResponse>() {
                @Override
                public void onSuccess(@NonNull DomainsAllowedResponse response) {
                    log.info("Allowed domains: " + response.getResponse());
                    PreferencesController.get().saveAllowedDomains(response.getResponse());
                    loginUser();
                }

                @Override
                public void onError(IError error) {
                    log.error("Can't check allowed domains: " + (error != null ? error.getErrorMessage() : null));
                    PreferencesController.get().saveAllowedDomains(null);
                    loginUser();
                }
            }).execute();

            // setStatusBarColor exists only from Lollipop, and it needs
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }

            if (!Api.isSpecialFlavor()) {
                // ShareHelper.prepare runs on a background thread so it does not block the splash;
                // nothing here waits for it.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        ShareHelper.prepare(SplashActivity.this);
                        return null;
                    }
                }.execute(new Void[0]);
            }
            IntentLauncher.startEmptyHeyzap(this);
        }
    }

    /**
     * Chooses the login path from the last auth type saved in preferences; the outcome arrives
     * later through loginObserver2. In the special flavor only email-credential login is tried,
     * and without stored credentials the email input screen opens instead.
     */
    private void loginUser() {
        LoginManager loginManager = LoginManager.getInstance();
        if (!Api.isSpecialFlavor()) {
            log.info("PreferencesController.get().getLastAuthType(): " + PreferencesController.get().getLastAuthType());
            if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.GOOGLE) {
                loginManager.initGoogleLogin(getApplicationContext());
            } else if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
                loginManager.initFacebookLogin(getApplicationContext());
            } else if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.CORPORATE) {
                EmailCredentials credentials = PreferencesController.get().getEmailCredentials();
                if (credentials != null) {
                    loginManager.initCorporateLogin(this, credentials.getEmail(), credentials.getPassword());
                } else {
                    loginManager.loginAsGuest(this);
                }
            } else {
                loginManager.loginAsGuest(this);
            }
        } else {
            EmailCredentials credentials = PreferencesController.get().getEmailCredentials();
            if (credentials != null) {
                loginManager.initCorporateLogin(this, credentials.getEmail(), credentials.getPassword());
            } else {
                IntentLauncher.startCorporateInputEmailFromContext(this, false);
            }
        }
    }

    /**
     * Records old-user status from the profile's registration value, then connects billing. The
     * flow continues in onReady, or in onServiceConnectedError on failure.
     */
    private void checkProVersionAndLaunchNextActivity2() {
        Logger.logDebug(getClass(), "checkProVersionAndLaunchNextActivity() ");
        log.info("User: " + PreferencesController.get().loadProfile().getProfile());
        boolean isOldUser = DeviceUtils.isInstalledBefore(this, PreferencesController.get().loadProfile().getProfile().getRegistered());
        Logger.logDebug(getClass(), "checkProVersionAndLaunchNextActivity() isOldUser: " + isOldUser);
        // Both branches write the flag, so the stored old-user status is overwritten on every run
        // through this method.
        if (isOldUser) {
            PreferencesController.get().saveOldUserStatus(true);
        } else {
            PreferencesController.get().saveOldUserStatus(false);
        }
        billingClient = BillingManager.getInstance().getBilling();
        // The activity is passed twice: once as the context and once as the BillingListener that
        // receives the callbacks.
        billingClient.connect(this, this);
    }

    /**
     * This method needs the network. Without it, a NetworkStateChangedEvent(false) is posted on
     * the session bus and no next screen is opened here.
     */
    private void launchNextActivityWithDelay2() {
        log.info("launchNextActivityWithDelay()");
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!isFinishing()) {
                SoundManager.get().processLaunchSound();
            }
            // The Handler posts to the current thread's looper. onDelayFinished checks isFinishing
            // again because onStop may have finished the activity during the 500 ms wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onDelayFinished();
                }
            }, 500L);
        } else {
            sessionBus.post(new NetworkStateChangedEvent(false));
        }
    }

    final void onDelayFinished() {
        if (!isFinishing()) {
            launchNextActivity();
        }
    }

    /**
     * Stores any background push, then picks the next screen. When showTutorials is false, the
     * tutorials open and the option is saved as true, so the next launch goes to the main menu.
     */
    private void launchNextActivity() {
        if (!isFinishing()) {
            handleBackgroundPush();

            if (!showTutorials) {
                IntentLauncher.startTutorialsActivity(this);
                PreferencesController.get().setTutorialsShowOption(true);
            } else {
                log.info("Calling startMainActivity");
                IntentLauncher.startSlideMenuActivity(this, null);
            }
            // Finishing here keeps the splash out of the back stack.
            finish();
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A resolvable error shows the Play services
     * dialog with request code 9000, and cancelling it finishes the activity; an unresolvable
     * error is only logged.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability gms = GoogleApiAvailability.getInstance();
        int result = gms.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (gms.isUserResolvableError(result)) {
                gms.showErrorDialogFragment(this, result, 9000, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        onDialogCancelled(dialogInterface);
                    }
                });
            } else {
                log.warn("This device is not supported.");
            }
            return false;
        }
        return true;
    }

    private void onDialogCancelled(DialogInterface dialog) {
        finish();
    }

    /**
     * Runs whenever extras exist; if the push key is absent, getString returns null and null is
     * passed to saveBackgroundPush.
     */
    private void handleBackgroundPush() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String push = bundle.getString("EXTRA_PARAM_CHALLENGE_PUSH_NOTIFICATION");
            log.warn("Receive background push: " + push);
            PushPreferences.get().saveBackgroundPush(push);
        }
    }

    @Override
    protected void pauseMusic() {
        SoundManager.get().processHomeSoundStop();
    }

    @Override
    protected void resumeMusic() {

    }

    /**
     * The splash finishes as soon as it stops, so it is not resumed later. Any pending delayed
     * launch then sees isFinishing and does nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    protected boolean isSessionRequired() {
        return false;
    }

    /**
     * Sends the app version as the "build" attribute of a custom Answers event each time the
     * splash is created.
     */
    private void trackBuildVersion() {
        final String appVersion = GroupQuizApplication.getAppVersion();
        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Build Version")
                .putCustomAttribute("build", appVersion));
    }

    /**
     * Billing events only log here; startup goes on through onReady or onServiceConnectedError.
     */
    @Override
    public void onPurchase(BillingException ex) {
        ex.printStackTrace();
        Logger.logDebug(getClass(), "onError() ex = [" + ex + "]");
    }

    @Override
    public void onReport(BillingReport report) {
        Logger.logDebug(getClass(), "onPurchaseSuccessful() report = [" + report + "]");
    }

    @Override
    public void onProductsLoaded(List<Product> products) {
        Logger.logDebug(getClass(), "onReceiveProducts() products = [" + products + "]");
    }

    /**
     * Asks billing whether the pro-version product has been bought; the answer comes back through
     * onQueryInventoryFinished2.
     */
    @Override
    public void onReady() {
        final String productId = AppConstants.proVersionProductId;
        billingClient.queryPurchase(productId, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                onQueryInventoryFinished2(productId, result, inv);
            }
        });
    }

    /**
     * A purchase that is found saves pro status as true. A missing purchase or a null inventory
     * leaves the stored status untouched, so this method never resets it to false. Billing is then
     * disconnected and launch goes on whatever the query returned.
     */
    private void onQueryInventoryFinished2(final String productId, IabResult result, Inventory inv) {
        log.info("onQueryInventoryFinished() result = [" + result + "], inv = [" + inv + "]");
        if (inv != null) {
            Purchase purchase = inv.getPurchase(productId);
            log.info("Purchase: " + purchase);
            boolean isProVersionPurchased = purchase != null;
            if (isProVersionPurchased) {
                PreferencesController.get().saveProVersionStatus(true);
            }
        }
        billingClient.disconnect(this, this);
        launchNextActivityWithDelay2();
    }

    @Override
    public void onServiceConnectedError(int reason) {
        Logger.logError(getClass(), "onServiceConnectedError() errorCode = [" + reason + "]");
        launchNextActivityWithDelay2();
    }
}

/*
 * Signs the app into its backend as a guest or with a Facebook, Google or email-and-password
 * identity, signs it out again, and reports each phase to registered observers. One shared
 * instance holds the logged-in flag, the current authorization type, the Google API client and a
 * copy-on-write observer list. The Facebook and corporate entry points first fetch a push
 * registration token, and the Google entry point first connects a GoogleApiClient and fetches an
 * access token; each then hands its credentials to loginAsAuthorizedUser, and handleLoginErrors
 * maps server error codes to a guest retry, a logout or an observer event. After a successful
 * login, categories and the published app notice are fetched together before observers hear that
 * login finished. Logout ends the provider session and, on both the success and the error path,
 * finishes by logging in as a guest again.
 */
package com.jalradex.onetrivia.app.android.managers.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.login.LoginBehavior;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.plus.Plus;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.utils.PushHelper;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.error.InvalidContentTypeError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.AuthCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.CorporateLoginModel;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.DeviceInfo;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.FacebookLoginModel;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.GoogleLoginModel;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.ICredentials;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.LoginModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.all.AppNoticeAllResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.published.AppNoticePublishedResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.categories.CategoriesResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.app_notice.all.GetAppNoticeAllRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.app_notice.published.GetAppNoticePublishedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.category.CategoriesRequestManager;
import com.jalradex.onetrivia.app.android.network.api.requests.login.LoginRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.login.LogoutRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.ProfileUpdateTokenRequest;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.ServiceRunningChecker;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import lombok.Setter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the app-wide singleton and as the listener for its own GoogleApiClient, so a
 * successful client connection leads straight into the Google login path.
 */
public class LoginManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Facebook read permissions that createLoginButton asks for; the strings must match permission
     * names the Facebook SDK recognises.
     */
    private static final String FACEBOOK_PERMISSION_READ_FRIENDS_LIST = "user_friends";
    private static final String FACEBOOK_PERMISSION_READ_USER_EMAIL = "email";
    private static final String FACEBOOK_PERMISSION_READ_PUBLIC_PROFILE = "public_profile";

    /**
     * The profile scope is added to the background client; the email scope goes into the OAuth
     * scope string built in getGoogleAccessTokenObservable.
     */
    private static final String GOOGLE_SCOPE_PROFILE = "profile";
    private static final String GOOGLE_SCOPE_EMAIL = "email";

    /**
     * Stays null until setupBackgroundGoogleApiClient runs. The Lombok setter lets other code
     * replace it, and signOutFromGoogleAccount and both token observables read whichever client is
     * set at that moment.
     */
    @Setter
    @Getter
    private GoogleApiClient googleApiClient;


    /**
     * Cached by getGoogleSignInOptions, so the options are built from the first Context passed in
     * and reused after that.
     */
    private GoogleSignInOptions googleSignInOptions;

    /**
     * Set to true by the first getInstance call and never reset. Reading it through
     * isIsLoginManagerExist does not touch LazyHolder, so the check never creates the instance
     * itself.
     */
    private static boolean isLoginManagerExist = false;

    /**
     * The instance is built when LazyHolder is first initialised inside this call, and JVM class
     * initialisation ensures it is created exactly once, even when several threads call at the
     * same time.
     */
    public static LoginManager getInstance() {
        isLoginManagerExist = true;
        return LoginManager.LazyHolder.INSTANCE;
    }

    public static boolean isIsLoginManagerExist() {
        return isLoginManagerExist;
    }

    /**
     * Builds a Facebook login button with the three read permissions. WEB_ONLY makes the SDK log
     * in through a web dialog rather than the native app. Passing 0 for all four compound
     * drawables removes any side icons, so only the custom background resource shows.
     */
    public static LoginButton createLoginButton(Activity context) {
        LoginButton button = new LoginButton(context);
        button.setReadPermissions(Arrays.asList(FACEBOOK_PERMISSION_READ_FRIENDS_LIST,
            FACEBOOK_PERMISSION_READ_USER_EMAIL,
            FACEBOOK_PERMISSION_READ_PUBLIC_PROFILE));
        button.setLoginBehavior(LoginBehavior.WEB_ONLY);
        button.setBackgroundResource(R.drawable.facebook_sign_up);
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        return button;
    }

    private Logger logger;

    /**
     * Becomes true only when an authorized login response reports success. Guest login never sets
     * it. Both logout callbacks clear it, and loginAsAuthorizedUser reads it to reject
     * session-update requests that arrive while no user is logged in.
     */
    private boolean isUserLoggedIn;

    /**
     * NONE is the starting value. It stays until a login response carrying a profile sets one of
     * the other values, and the same enum is also stored in preferences as the last authorization
     * type.
     */
    public enum AuthorizationType{
        NONE,
        FACEBOOK,
        GOOGLE,
        GUEST,
        CORPORATE
    }

    /**
     * Changed only in the success callbacks, and only when the response carries a profile body:
     * loginAsGuest sets GUEST, and loginAsAuthorizedUser copies the type it was called with.
     */
    @Getter
    private AuthorizationType authType;
    /**
     * A copy-on-write list makes every notify loop iterate a snapshot, so an observer may add or
     * remove itself inside a callback without a ConcurrentModificationException.
     */
    private List<LoginManagerObserver> observers;

    private LoginManager() {
        logger = Logger.getLogger(LoginManager.class);
        isUserLoggedIn = false;
        authType = AuthorizationType.NONE;
        observers = new CopyOnWriteArrayList<>();
    }

    /**
     * Callbacks delivered to every registered observer, whatever its subtype.
     */
    public interface LoginManagerObserver {
        void loggedInAsAuthorizedUser();
        void loggedInAsGuest();
        void logoutAsAuthorizedUser();
        void onInvalidContentTypeReceived(String errorMsg);
    }

    /**
     * Observers of this subtype also receive start, finish and bad-credential events; each
     * notifier checks with instanceof before calling these methods.
     */
    public interface LoginManagerFullProcessObserver extends LoginManagerObserver{
        void loginStarted();
        void incorrectCredentials();
        void loginFinished();
    }


    /**
     * Only observers of this subtype hear about the LOGIN_ERROR_UNSUPPORTED_CLIENT_VERSION server
     * code.
     */
    public interface LoginManagerSplashObserver extends LoginManagerObserver {
        void notifyDeprecatedAppVersionInstalled();
    }

    /**
     * synchronized incoming observers addition
     *
     * @param loginObserver
     */
    public synchronized void addObserver(LoginManagerObserver loginObserver) {
        // The list accepts duplicates, so an observer added twice receives every event twice.
        this.observers.add(loginObserver);
    }

    /**
     * synchronized incoming observers removal.
     *
     * @param loginObserver
     */
    public synchronized void removeObserver(LoginManagerObserver loginObserver) {
        logger.debug("Removing observer: " + loginObserver);

        // Removes only the first matching entry, so an observer added twice must also be removed
        // twice.
        this.observers.remove(loginObserver);
    }

    /**
     * Get minimal GoogleApiClient for background use only
     */
    private void setupBackgroundGoogleApiClient(final Context context) {
        // Reuses the cached sign-in options, so this client asks for the same ID token and scopes
        // as the interactive sign-in path.
        GoogleSignInOptions gso = this.getGoogleSignInOptions(context);
        this.googleApiClient =
                new GoogleApiClient.Builder(context)
                        .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .addApi(Plus.API)
                        .addScope(new Scope(GOOGLE_SCOPE_PROFILE))
                        .build();
        // SIGN_IN_MODE_OPTIONAL lets the connection complete even when no account is signed in. A
        // successful connect calls onConnected and a failed one calls onConnectionFailed.
        googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
    }

    /**
     * Runs once the background client connects. initGoogleLogin now finds a connected client, so
     * it takes the token branch instead of building another client.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        logger.info("Google API client was connected: " + bundle);
        //auto login as if user went through "Google login" flow
        LoginManager.getInstance().initGoogleLogin(GroupQuizApplication.getContext());
    }

    @Override
    public void onConnectionSuspended(int i) {
        logger.info("onConnectionSuspended: " + i);
    }

    /**
     * Only logs the result. No guest fallback and no observer event follow on this path.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        logger.error("Connection was failed. No account specified or something else occured: " + connectionResult.toString());
    }

    /**
     * Fetches the push registration token, then logs in with the current Facebook access token, or
     * as a guest when there is none. Observable.just evaluates InstanceID.getInstance on the
     * calling thread, but the blocking getToken call and the subscriber both run on the io
     * scheduler because there is no observeOn.
     */
    public void initFacebookLogin(final Context context) {
        Observable.just(InstanceID.getInstance(context))
                .subscribeOn(Schedulers.io())
                .map(instanceID -> {
                    // Stays null when getToken throws IOException, which leads to the null branch
                    // below: nothing is logged in and no observer is notified.
                    String token = null;
                    try {
                        logger.debug("Converted instance id to token");
                        // Asks for a registration token for the configured sender id with the
                        // "GCM" scope. This is a blocking network call, which is why the chain
                        // runs on Schedulers.io.
                        token = ((InstanceID) instanceID).getToken(context.getString(R.string.gcm_defaultSenderId),
                                "GCM", null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return token;
                }).subscribe(token -> {
            if (token == null) {
                logger.debug("Retrieved null token");
            } else {
                logger.debug("Token: " + token);
                // The token is stored before login so that profileUpdateOnGCMTokenRequest can send
                // it to the server later.
                PushPreferences.get().setGCMRegistrationToken(token);

                // The Facebook SDK returns a current token only after a Facebook login has
                // completed on this device; otherwise it returns null and the guest path is taken.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                logger.debug("Subscribed to token retrieval event: " + accessToken);
                if (accessToken != null) {
                    // Passing false marks this as a fresh login, so the ping service may be
                    // started if it is not running.
                    loginAsAuthorizedUser(context, new AuthCredentials(accessToken.getToken()), false, AuthorizationType.FACEBOOK);
                } else {
                    loginAsGuest(context);
                }
            }
        });
    }

    /**
     * Works in two passes. With no client, or one that is neither connected nor connecting, it
     * builds and connects a client and returns. The onConnected callback then calls this method
     * again, and the second pass requests an access token and logs in with it.
     */
    public void initGoogleLogin(final Context context) {
        logger.debug("initGoogleLogin() called");
        if (googleApiClient == null || (!googleApiClient.isConnected() && !googleApiClient.isConnecting())) {

            //Setup API client built with new scopes
            //This setup will call onConnected method
            setupBackgroundGoogleApiClient(context);
        } else {
            //Has valid API client, request access token
            getGoogleAccessTokenObservable(context)
                    .subscribe(accessToken -> {
                                logger.debug("Retrieved access token successfully!");
                                loginAsAuthorizedUser(context, new AuthCredentials(accessToken), false, AuthorizationType.GOOGLE);
                            },
                            throwable -> {
                                logger.error(((Throwable) throwable).getMessage());
                                LoginManager.getInstance().loginAsGuest(context);
                            },
                            () -> logger.debug("Ready to proceed!"));

        }
    }

    /**
     * Uses the same token step as initFacebookLogin, then logs in with the given email and
     * password under the CORPORATE type. If no push token is obtained, the login is never
     * attempted.
     */
    public void initCorporateLogin(final Context context, final String email, final String password) {
        Observable.just(InstanceID.getInstance(context))
                .subscribeOn(Schedulers.io())
                .map(instanceID -> {
                    String token = null;
                    try {
                        logger.debug("Converted instance id to token");
                        token = ((InstanceID) instanceID).getToken(context.getString(R.string.gcm_defaultSenderId),
                                "GCM", null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return token;
                }).subscribe(token -> {
            if (token == null) {
                logger.debug("Retrieved null token");
            } else {
                logger.debug("Token: " + token);
                PushPreferences.get().setGCMRegistrationToken(token);
                loginAsAuthorizedUser(context, new EmailCredentials(email, password), false, AuthorizationType.CORPORATE);
            }
        });
    }

    /**
     * Observable for retrieving Google access_token
     */
    public Observable<String> getGoogleAccessTokenObservable(final Context context) {
        // Cold observable: each subscription runs the body on a new thread and delivers the result
        // on the main thread. It needs the GET_ACCOUNTS permission and a connected
        // googleApiClient, because the account name is read through Plus.AccountApi.
        return Observable.create(
                new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        List<String> scopes = Arrays.asList("profile", GOOGLE_SCOPE_EMAIL);
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {

                            String accountName = Plus.AccountApi.getAccountName(LoginManager.this.googleApiClient);
                            // With the two scopes this builds the string "oauth2:profile email",
                            // the format GoogleAuthUtil.getToken expects for an OAuth2 scope list.
                            String scopesString = "oauth2:" + TextUtils.join(" ", scopes);

                            String accessToken;
                            try {
                                accessToken = GoogleAuthUtil.getToken(context, accountName, scopesString);
                                logger.debug("Retrieved token");
                                subscriber.onNext(accessToken);
                                subscriber.onCompleted();
                            } catch (UserRecoverableAuthException authException) {
                                authException.printStackTrace();
                                subscriber.onError(authException);
                            } catch (IOException | GoogleAuthException transientException) {
                                transientException.printStackTrace();
                                subscriber.onError(new Throwable("Could not retrieve access token: " + transientException.getMessage()));
                            }
                        } else {
                            subscriber.onError(new Throwable("Could not retrieve access permission!"));
                        }
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observable for retrieving the Google ID token from a sign-in result
     */
    public Observable<String> getGoogleAccessTokenObservable(final Context context, final Intent data) {
        // Emits the ID token from a finished sign-in result Intent rather than fetching an OAuth
        // token. It still requires the permission and a non-null client, and it uses the same
        // new-thread and main-thread scheduling as the other overload.
        return Observable.create(
                new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                            if (googleApiClient == null) {
                                subscriber.onError(new Throwable("GoogleApiClient is null"));
                            } else {
                                GoogleSignInAccount acct = Auth.GoogleSignInApi.getSignInResultFromIntent(data).getSignInAccount();
                                // An ID token is present only because getGoogleSignInOptions calls
                                // requestIdToken. A missing account or an empty token is reported
                                // as an error instead of emitting an empty value.
                                if (acct == null || TextUtils.isEmpty(acct.getIdToken())) {
                                    subscriber.onError(new Throwable("Could not retrieve access token: GoogleSignInAccount is null  || getIdToken() is empty"));
                                } else {
                                    String accessToken;
                                    accessToken = acct.getIdToken();
                                    logger.debug("Retrieved token");
                                    subscriber.onNext(accessToken);
                                    subscriber.onCompleted();
                                }
                            }
                        } else {
                            subscriber.onError(new Throwable("Could not retrieve access permission!"));
                        }
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only device info and app version. On success with a profile it saves the profile,
     * initialises shop items and closes interrupted matches, then prepareHomeScreenForGuest sends
     * the logged-in and finished events.
     */
    public void loginAsGuest(final Context context) {
        notifyObserversLoginIsStarted();
        LoginModel loginModel = new LoginModel(DeviceUtils.getDeviceInfo(), GroupQuizApplication.getAppVersion());
        new LoginRequest(loginModel, new Callback<UserProfileResponse>() {

            @Override
            public void onSuccess(@NonNull UserProfileResponse userLoginResponse) {
                // getSuccess returns a Boolean that may be null, and null is treated the same as
                // false.
                if (userLoginResponse.getSuccess() != null && userLoginResponse.getSuccess()) {
                    if (userLoginResponse.getResponse() != null) {
                        PreferencesController.get().saveProfile(userLoginResponse.getResponse());
                        logger.debug("Login as Guest, success result: " + userLoginResponse);
                        ShopItemsManager.getInstance().initialize(Api.getServerType());
                        logger.debug("Calling fail cached match from LoginManager");
                        GameManager.get().closeAllInterruptedMatches();
                        prepareHomeScreenForGuest(context);
                        authType = AuthorizationType.GUEST;
                    }
                    // Invitation details are loaded whenever the success flag is true, even when
                    // the response carries no profile.
                    GameManager.get().loadInvitationDetails();
                } else {
                    logger.debug("Login as Guest, success result - failed in response: " + userLoginResponse.getErrorMessageCode());
                    // false tells handleLoginErrors not to log out for unknown codes, because a
                    // guest has no session to end.
                    handleLoginErrors(context, userLoginResponse.getErrorMessageCode(), false);
                }
            }

            @Override
            public void onError(IError error) {
                // Invalid-content-type errors go to every observer. All error paths then end with
                // the finished event, so a progress indicator can close.
                if(error instanceof InvalidContentTypeError){
                    String errorMsg = error.getErrorMessage();
                    logger.debug("Ooops... looks like you get response with invalid content... " + errorMsg);
                    notifyObserversOnInvalidContentTypeReceived(errorMsg);
                }else{
                    logger.debug("Login as Guest, success result - failed, error: " + (error != null ? error.getErrorMessage() : null));
                }
                notifyObserversLoginIsFinished();
            }
        }).execute();
    }

    /**
     * isRequestToUpdateSession marks a refresh of an existing session. For example, a call with
     * true while isUserLoggedIn is false returns right after the started event, with no request
     * sent. A refresh also never starts the ping service.
     */
    public void loginAsAuthorizedUser(final Context context, final ICredentials credentials, final boolean isRequestToUpdateSession, final AuthorizationType authType) {
        notifyObserversLoginIsStarted();

        LoginModel loginModel;

        logger.debug("isRequestToUpdateSession: " + isRequestToUpdateSession + ", isUserLoggedIn: " + isUserLoggedIn);

        if (isRequestToUpdateSession && !isUserLoggedIn) return;

        // Saved before the request is sent, so logOutAsAuthorizedUser later picks the provider to
        // sign out of from this stored value.
        PreferencesController.get().saveLastAuthorizationType(authType);

        String appVersion = GroupQuizApplication.getAppVersion();

        // The credentials must match the type: AuthCredentials for GOOGLE and FACEBOOK,
        // EmailCredentials for CORPORATE, and any other pairing throws ClassCastException. GUEST
        // and NONE return without sending a request.
        if (authType == AuthorizationType.GOOGLE) {//Google login
            loginModel = new GoogleLoginModel(DeviceUtils.getDeviceInfo(), (AuthCredentials) credentials, appVersion);
        } else if (authType == AuthorizationType.FACEBOOK) {//Facebook login
            loginModel = new FacebookLoginModel(DeviceUtils.getDeviceInfo(), (AuthCredentials) credentials, appVersion);
        } else if (authType == AuthorizationType.CORPORATE) {//If corporate login
            loginModel = new CorporateLoginModel(DeviceUtils.getDeviceInfo(), appVersion, (EmailCredentials) credentials);
        } else {//Unknown
            return;
        }

        // Inside the callback the name authType means this parameter, not the field, so the field
        // is assigned explicitly through LoginManager.this using this copy.
        final AuthorizationType tempAuthType = authType;

        new LoginRequest(loginModel, new Callback<UserProfileResponse>() {
            @Override
            public void onSuccess(@NonNull UserProfileResponse userLoginResponse) {
                if (userLoginResponse.getSuccess() != null && userLoginResponse.getSuccess()) {
                    isUserLoggedIn = true;
                    // authType here resolves to the method parameter, so this saves again the same
                    // value that was stored before the request.
                    PreferencesController.get().saveLastAuthorizationType(authType);
                    if (userLoginResponse.getResponse() != null) {
                        PreferencesController.get().saveProfile(userLoginResponse.getResponse());
                        ShopItemsManager.getInstance().initialize(Api.getServerType());
                        logger.debug("Login as authrorized User, success result: " + userLoginResponse);
                        LoginManager.this.authType = tempAuthType;
                    }

                    // The ping service is started only on a fresh login, and only when it is not
                    // already running, so a second instance is not started.
                    if (!ServiceRunningChecker.getInstance().isServiceRunning(context.getApplicationContext(), PingRequestService.class) &&
                            !isRequestToUpdateSession) {
                        logger.verbose("Starting ping service...");
                        IntentLauncher.startPingService(context.getApplicationContext());
                    }
                    prepareHomeScreenForUser(context);
                } else {
                    logger.info("Login as authorized user, success result - failed in response: " + userLoginResponse.getMessage() + ", " + userLoginResponse.getErrorMessageCode());
                    // true lets handleLoginErrors log out the authorized session when the error
                    // code is unknown.
                    handleLoginErrors(context, userLoginResponse.getErrorMessageCode(), true);
                }
            }

            @Override
            public void onError(IError error) {
                // Transport errors only end the login with the finished event; unlike
                // loginAsGuest, this path does not single out invalid content types.
                logger.debug("Login as Facebook User, success result - failed, error: " + error.getErrorMessage());
                notifyObserversLoginIsFinished();
            }
        }).execute();
    }

    /**
     * Maps server error codes to actions. A null code retries as a guest.
     * LOGIN_ERROR_UNSUPPORTED_CLIENT_VERSION notifies splash observers and finishes.
     * USER_SERVICE_ERROR retries as a guest. INCORRECT_LOGIN_OR_PASSWORD sends
     * incorrectCredentials and then finished. SYSTEM_ERROR only logs. Any other code logs an
     * authorized user out and finishes, but for a guest it only logs.
     */
    private void handleLoginErrors(Context context, String errorCode, boolean isAuthorizedUser) {
        logger.info("handleLoginErrors: " + errorCode);
        if (errorCode != null) {
            if (errorCode.equals("LOGIN_ERROR_UNSUPPORTED_CLIENT_VERSION")) {
                logger.info("Has outdated app version installed on device");
                notifyObserversAboutOutdatedVersion();
                notifyObserversLoginIsFinished();
            } else {
                if (errorCode.equals("USER_SERVICE_ERROR")) {
                    loginAsGuest(context);
                } else if (errorCode.equals("INCORRECT_LOGIN_OR_PASSWORD")) {
                    notifyObserversIncorrectCredentials();
                    notifyObserversLoginIsFinished();
                } else if (errorCode.equals("SYSTEM_ERROR")) {
                    logger.error("System error!");
                } else {
                    if (isAuthorizedUser) {
                        logOutAsAuthorizedUser(context);
                        notifyObserversLoginIsFinished();
                    } else {
                        logger.info("Could not authorize even as guest");
                    }
                }
            }
        } else {
            loginAsGuest(context);
        }
    }

    /**
     * Wraps the callback-based categories request in an Observable. Only HTTP status 200 counts as
     * success, and any other status or transport error becomes onError.
     */
    private Observable<CategoriesResponse> getCategoriesObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<CategoriesResponse>() {
            @Override
            public void call(Subscriber<? super CategoriesResponse> subscriber) {
                CategoriesRequestManager.getInstance().getCategories(context, true, new Callback<CategoriesResponse>() {
                    @Override
                    public void onSuccess(@NonNull CategoriesResponse categoriesResponse) {
                        if (categoriesResponse.getStatus() == 200) {
                            logger.verbose("Categories were obtained: " + categoriesResponse.getResponse());
                            subscriber.onNext(categoriesResponse);
                            subscriber.onCompleted();
                        } else {
                            logger.error("categories response status != OK");
                            subscriber.onError(new Throwable("categories response status != OK"));
                        }
                    }

                    @Override
                    public void onError(IError error) {
                        subscriber.onError(new Throwable(error.getErrorMessage()));
                        logger.error("GetAppNoticePublishedRequest error" + error.getErrorMessage());
                    }
                });
            }
        });
    }

    /**
     * Emits the published notice response once, but only when its body is non-null; a null body or
     * a request error becomes onError.
     */
    public Observable<AppNoticePublishedResponse> getOneAppNoticeObservable() {
        return Observable.create(new Observable.OnSubscribe<AppNoticePublishedResponse>() {
            @Override
            public void call(Subscriber<? super AppNoticePublishedResponse> subscriber) {
                new GetAppNoticePublishedRequest(new Callback<AppNoticePublishedResponse>() {
                    @Override
                    public void onSuccess(@NonNull AppNoticePublishedResponse appNoticePublishedResponse) {
                        if (appNoticePublishedResponse.getResponse() != null) {
                            logger.verbose("App notice was received: " + appNoticePublishedResponse.getResponse());
                            subscriber.onNext(appNoticePublishedResponse);
                            subscriber.onCompleted();
                        } else {
                            logger.error("appNoticePublishedResponse response == null");
                            subscriber.onError(new Throwable("appNoticePublishedResponse response == null"));
                        }
                    }

                    @Override
                    public void onError(IError error) {
                        subscriber.onError(new Throwable(error.getErrorMessage()));
                        logger.error("GetAppNoticePublishedRequest error" + error.getErrorMessage());
                    }
                }).execute();
            }
        });
    }

    //NOT USED
    private Observable<AppNoticeAllResponse> getManyAppNoticeObservable() {
        return Observable.create(new Observable.OnSubscribe<AppNoticeAllResponse>() {
            @Override
            public void call(Subscriber<? super AppNoticeAllResponse> subscriber) {
                new GetAppNoticeAllRequest(new Callback<AppNoticeAllResponse>() {
                    @Override
                    public void onSuccess(@NonNull AppNoticeAllResponse appNoticeAllResponse) {
                        if (appNoticeAllResponse.getResponse() != null) {
                            logger.verbose("App notices was received: " + appNoticeAllResponse.getResponse());
                            subscriber.onNext(appNoticeAllResponse);
                            subscriber.onCompleted();
                        } else {
                            logger.error("appNoticeAllResponse response == null");
                            subscriber.onError(new Throwable("appNoticeAllResponse response == null"));
                        }

                    }

                    @Override
                    public void onError(IError error) {
                        subscriber.onError(new Throwable(error.getErrorMessage()));
                        logger.error("GetAppNoticeAllRequest error" + error.getErrorMessage());
                    }
                }).execute();
            }
        });
    }

    /**
     * zip subscribes to both requests and emits only when each has produced a value, so an error
     * from either one fails the whole chain. The result is a single emission that comes after any
     * new notice has been stored.
     */
    private Observable<?> getCombinedObservableForOneNotice(final Context context) {

        //Combine - retrieve categories and get AppNoticePublishedResponse
        return Observable.zip(getCategoriesObservable(context), getOneAppNoticeObservable(), (categoriesResponse, appNoticePublishedResponse) -> {
            // The categories response is dropped here; zip is used only so that the chain waits
            // until both requests are done.
            return (AppNoticePublishedResponse) appNoticePublishedResponse;
        })
                //Get AppNotice from AppNoticePublishedResponse
                .map(appNoticePublishedResponse -> ((AppNoticePublishedResponse) appNoticePublishedResponse).getResponse())
                .doOnNext(result -> {
                    logger.error("getCombinedObservableForOneNotice!");

                    // The new notice is stored as the last notice and as the notice to show only
                    // when PushHelper.checkIfOverridingNeeded approves it against the previously
                    // stored notices. The check is evaluated twice, once for the log line and once
                    // for the decision.
                    List<AppNotice> prevAppNotices = PushPreferences.get().loadPrevInAppNotices();

                    logger.verbose("PushHelper.checkIfOverridingNeeded(prevAppNotices, appNotice): " + PushHelper.checkIfOverridingNeeded(prevAppNotices, (AppNotice) result));
                    if (PushHelper.checkIfOverridingNeeded(prevAppNotices, (AppNotice) result)){
                        PushPreferences.get().saveLastInAppNotice((AppNotice) result);
                        PushPreferences.get().saveInAppNoticeToShow((AppNotice) result);
                    }

                })
                .map(result -> Observable.empty())
                .onErrorResumeNext(throwable -> Observable.error(throwable));
    }

    private Observable<?> getCommonAppNoticeObservable(final Context context) {

        return getCombinedObservableForOneNotice(context);
    }

    /**
     * The logged-in-as-guest event is sent only when categories and the notice both load. On any
     * error, observers get only the finished event.
     */
    private void prepareHomeScreenForGuest(final Context context) {
        logger.error("prepareHomeScreenForGuest");
        getCommonAppNoticeObservable(context).subscribe(response -> {
                    notifyObserversLoggedInAsGuest();
                    notifyObserversLoginIsFinished();
                },
                error -> {
                    notifyObserversLoginIsFinished();
                    logger.error("preparedHomeScreenForGuest");
                    logger.error("prepareHomeScreenForGuest error: " + ((Throwable) error).getMessage());
                });
    }

    /**
     * Same pattern as the guest variant. An authorized user whose categories or notice request
     * fails gets the finished event without loggedInAsAuthorizedUser.
     */
    private void prepareHomeScreenForUser(final Context context) {
        getCommonAppNoticeObservable(context).subscribe(response -> {
                    notifyObserversLoggedInAsUser();
                    notifyObserversLoginIsFinished();
                },
                error -> {
                    notifyObserversLoginIsFinished();
                    logger.error("prepareHomeScreenForUser error: " + ((Throwable) error).getMessage());
                });
    }

    /**
     * The lock covers only sending the logout request; both callbacks run later, outside it.
     * Whatever the server answers, the local session is cleared and a guest login follows through
     * resetCurrentSession.
     */
    public synchronized void logOutAsAuthorizedUser(final Context context) {
        logger.info("logOutAsAuthorizedUser() called");

        new LogoutRequest(new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse logoutUserResponse) {
                // When the server reports failure, a guest login starts at once, and the local
                // sign-out below still proceeds.
                if (logoutUserResponse.getSuccess() == null || !logoutUserResponse.getSuccess()) {
                    logger.debug("Logout as authorized user, success result - error on server: " + logoutUserResponse.getMessage());
                    loginAsGuest(context);
                }
                isUserLoggedIn = false;
                logger.info("Logout was performed successfully");

                // The provider is chosen from the stored last authorization type, not from the
                // authType field.
                if (PreferencesController.get().getLastAuthType() == AuthorizationType.GOOGLE) {
                    signOutFromGoogleAccount(context);
                } else if (PreferencesController.get().getLastAuthType() == AuthorizationType.FACEBOOK) {
                    signOutFromFacebookAccount(context);
                }else if (PreferencesController.get().getLastAuthType() == AuthorizationType.CORPORATE){
                    signOutFromCorporateAccount();
                }
                resetCurrentSession(context);
            }

            @Override
            public void onError(IError error) {
                Logger.logInfo(this.getClass(), "Error while logout: " + error.getErrorMessage());
                // A transport error still clears the local logged-in state and resets the session,
                // so the app never remains stuck in an authorized state it cannot end.
                isUserLoggedIn = false;
                resetCurrentSession(context);
            }
        }).execute();
    }

    private void signOutFromFacebookAccount(Context context) {
        logger.info("Signing out from Facebook account");
        // Fully qualified because this class has the same simple name as the Facebook SDK
        // LoginManager.
        com.facebook.login.LoginManager.getInstance().logOut();
    }

    private void signOutFromCorporateAccount(){
        logger.debug("signOutFromCorporateAccount()");
        // Saving null clears the stored email credentials.
        PreferencesController.get().saveEmailCredentials(null);
    }

    private void signOutFromGoogleAccount(Context context) {
        logger.info("Signing out from Google account");
        // signOut needs a connected client. When the client is disconnected this returns early and
        // the Google account stays signed in.
        if (!getGoogleApiClient().isConnected()) {
            logger.error("Google API client is not connected");
            return;
        }

        Auth.GoogleSignInApi.signOut(
                getGoogleApiClient()).setResultCallback(status -> {
            logger.debug("Logged out from Google account successfully");
            // The guest login starts only when the sign-out result callback arrives.
            loginAsGuest(context);
        });
    }

    /**
     * The order matters: observers hear about the logout, the ping service stops, all in-flight
     * requests are interrupted, and only then is the guest login issued, so that the interrupt
     * cannot cancel the new guest request.
     */
    private void resetCurrentSession(final Context context) {
        notifyObserversLogoutAsUser();
        IntentLauncher.stopPingService(context.getApplicationContext());
        Container.getInstance().getRequestManager().interruptAllRequests();
        loginAsGuest(context);
    }

    public synchronized boolean isUserLoggedInAsAuthorizedUser() {
        return isUserLoggedIn;
    }

    /**
     * Sends the stored push token with a fixed platform and locale. The token is null if no init
     * method has fetched one yet. The result is only logged, and nothing is retried.
     */
    public synchronized void profileUpdateOnGCMTokenRequest() {
        final String token = PushPreferences.get().getGCMRegistrationToken();
        logger.verbose("update GCM token: " + token);
        DeviceInfo deviceInfo = new DeviceInfo(
                "ANDROID",
                token,
                "en-us");
        final ProfileUpdateTokenRequest profileUpdateTokenRequest = new ProfileUpdateTokenRequest(deviceInfo, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse updateUserResponse) {
                if (updateUserResponse.getMessage() != null)
                    logger.debug("GCM updated: " + updateUserResponse.getMessage());

                if (updateUserResponse.getSuccess() != null && updateUserResponse.getSuccess()) {
                    logger.debug("Registration token has been sent successfully (token = " + token + ")");
                }
            }

            @Override
            public void onError(IError error) {
                logger.debug("GCM updated error: " + error.getErrorMessage());
            }
        });
        profileUpdateTokenRequest.execute();
    }

    //---------------------------------------------------------
    // NOTIFY LOGIN OBSERVERS

    private synchronized void notifyObserversLoginIsStarted() {
        // Only full-process observers have loginStarted; plain observers are skipped.
        for (LoginManagerObserver loginObserver : observers) {
            if (loginObserver instanceof LoginManager.LoginManagerFullProcessObserver)
                ((LoginManager.LoginManagerFullProcessObserver) loginObserver).loginStarted();
        }
    }

    private synchronized void notifyObserversIncorrectCredentials() {
        for (LoginManagerObserver loginObserver : observers) {
            if (loginObserver instanceof LoginManager.LoginManagerFullProcessObserver)
                ((LoginManager.LoginManagerFullProcessObserver) loginObserver).incorrectCredentials();
        }
    }

    private synchronized void notifyObserversLoggedInAsGuest() {
        logger.debug("notifyObserversLoggedInAsGuest");
        // The old-user status is refreshed from the saved profile before observers run, so they
        // read a value that matches the profile just saved.
        checkIsUserOld();
        for (LoginManagerObserver loginObserver : observers) {
            loginObserver.loggedInAsGuest();
        }
    }

    private synchronized void notifyObserversLoggedInAsUser() {
        logger.debug("notifyObserversLoggedInAsUser");
        checkIsUserOld();
        for (LoginManagerObserver loginObserver : observers) {
            loginObserver.loggedInAsAuthorizedUser();
        }
    }

    private synchronized void notifyObserversLogoutAsUser() {
        for (LoginManagerObserver loginObserver : observers) {
            loginObserver.logoutAsAuthorizedUser();
        }
    }

    private synchronized void notifyObserversLoginIsFinished() {
        // Finished events also refresh the old-user status, because error paths reach this method
        // without passing through the logged-in notifiers.
        checkIsUserOld();
        for (LoginManagerObserver loginObserver : observers) {
            if (loginObserver instanceof LoginManager.LoginManagerFullProcessObserver)
                ((LoginManager.LoginManagerFullProcessObserver) loginObserver).loginFinished();
        }
    }

    private synchronized void notifyObserversOnInvalidContentTypeReceived(String errorMsg) {
        for (LoginManagerObserver loginObserver : observers) {
            loginObserver.onInvalidContentTypeReceived(errorMsg);
        }
    }

    private synchronized void notifyObserversAboutOutdatedVersion() {
        logger.info("notifyObserversAboutOutdatedVersion() called");
        for (LoginManagerObserver loginObserver : observers) {
            // Only splash observers receive this event; every other observer is skipped.
            if (loginObserver instanceof LoginManager.LoginManagerSplashObserver)
                ((LoginManager.LoginManagerSplashObserver) loginObserver).notifyDeprecatedAppVersionInstalled();
        }
    }

    /**
     * Stores whether the saved profile's registration date is before the cutoff checked in
     * DeviceUtils. If there is no saved profile, or it has no profile object, false is stored.
     */
    private void checkIsUserOld(){
        UserLoginResponse userProfile = PreferencesController.get().loadProfile();
        if (userProfile != null && userProfile.getProfile() != null) {
            boolean isOldUser = DeviceUtils.isInstalledBeforeCutoff(userProfile.getProfile().getRegistered());
            logger.debug("checkIsUserOld(): " + isOldUser);
            PreferencesController.get().saveOldUserStatus(isOldUser);
        } else {
            PreferencesController.get().saveOldUserStatus(false);
        }
    }

    /**
     * Holder class for the lazily created singleton; it is loaded only when getInstance first
     * reads INSTANCE.
     */
    private static class LazyHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    /**
     * Built once and cached, so the Context and web client id are used only on the first call.
     * requestIdToken is what makes the Intent-based token observable receive an ID token; without
     * it that path would always fail.
     */
    public GoogleSignInOptions getGoogleSignInOptions(Context context) {
        if (googleSignInOptions == null) {
            googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .requestProfile()
                    .requestScopes(
                            new Scope("https://www.googleapis.com/auth/plus.login"),
                            new Scope("profile"),
                            new Scope("https://www.googleapis.com/auth/plus.me"))
                    .requestIdToken(
                            context.getString(R.string.default_web_client_id)
                    ).build();
        }
        return googleSignInOptions;
    }
}

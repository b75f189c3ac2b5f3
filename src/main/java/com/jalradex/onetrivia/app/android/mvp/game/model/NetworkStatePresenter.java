/*
 * Reacts to connectivity for a game screen. onStart, and a network loss seen while the app is in
 * foreground, both set the shared no-connection flag and call the attached view's
 * showChallengeResults; because the flag is checked first, only the first detection notifies. A
 * network gain in foreground re-runs login for the last used auth type. handleConnectionChange
 * records interrupted match ids in preferences, and checkServerReachable probes the server and
 * picks the view state from the reply.
 */
package com.jalradex.onetrivia.app.android.mvp.game.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.communication.ConnectionIssueActivitiesStateContainer;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.requests.status.GetServerStatusRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.ActivityLifecycleTracker;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.network.NetworkUtils;

public class NetworkStatePresenter extends BasePresenter<ExtendedGameView> {

    private Logger log = Logger.forClass(NetworkStatePresenter.class);

    private Context context;
    private ExtendedGameView view;
    /**
     * Shared singleton state: a flag set anywhere suppresses the next report here, and nothing in
     * this class clears it.
     */
    private ConnectionIssueActivitiesStateContainer stateContainer;

    public NetworkStatePresenter(Context context, ExtendedGameView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.stateContainer = ConnectionIssueActivitiesStateContainer.getInstance();
        attachView(view);
        log.debug("NetworkStatePresenter created: " + context.toString());
    }

    public void onStart() {
        log.debug("onStart(), isDeviceConnected: " + NetworkUtils.isDeviceConnected(context));

        // Reports only when no earlier report is marked and the device is offline; the flag is set
        // before the view is called.
        if (!stateContainer.isNoConnectionScreenOnForeground() && !NetworkUtils.isDeviceConnected(context)) {
            log.debug("startNetworkFailedActivity()");
            stateContainer.setNoConnectionScreenOnForeground(true);
            if (this.isViewAttached2() && getView2() != null) {
                getView2().showChallengeResults();
            }
        }
    }

    /**
     * Called when network state changed, not only internet connection
     */
    public void onNetworkStateChanged(boolean isEnabled) {
        log.debug("onNetworkStateChanged, isEnabled: " + isEnabled);


        // Changes that arrive while the app is in background are ignored entirely, reconnects
        // included.
        if (ActivityLifecycleTracker.isInForeground()) {

            if (!isEnabled) {
                if (!stateContainer.isNoConnectionScreenOnForeground()) {
                    log.debug("startNetworkFailedActivity()");
                    stateContainer.setNoConnectionScreenOnForeground(true);
                    if (this.isViewAttached2() && getView2() != null) {
                        getView2().showChallengeResults();
                    }
                }
            } else {
                // On reconnect, login restarts for the last auth type; types other than Google,
                // Facebook and corporate do nothing.
                if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.GOOGLE) {
                    LoginManager.getInstance().initGoogleLogin(context);
                } else if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
                    LoginManager.getInstance().initFacebookLogin(context);
                } else if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.CORPORATE) {
                    EmailCredentials emailCredentials = PreferencesController.get().getEmailCredentials();
                    // For corporate login, the special flavor without stored credentials asks for
                    // an email, stored credentials log in again, and anything else falls back to
                    // guest login.
                    if (Api.isSpecialFlavor() && emailCredentials == null) {
                        IntentLauncher.startCorporateInputEmailFromContext(context, false);
                    } else if (emailCredentials != null) {
                        LoginManager.getInstance().initCorporateLogin(context, emailCredentials.getEmail(), emailCredentials.getPassword());
                    } else {
                        LoginManager.getInstance().loginAsGuest(context);
                    }
                }
            }
        }
    }

    /**
     * Stores the match as interrupted when the connection was lost during it
     */
    public void handleConnectionChange(boolean isInterrupted, Match match) {
        // Only an interruption with a known match stores its id; every other call is treated as a
        // reconnect and only logged.
        if (isInterrupted && match != null) {
            log.debug("Connection state changed dramatically. Storing interrupted match with id: " + match.getId());
            PreferencesController.get().addInterruptedMatchId(match.getId());
        } else {
            log.debug("Connection appeared again.");
        }
    }

    public void checkServerReachable() {
        log.debug("Checking if server is reachable");
        GetServerStatusRequest statusRequest = new GetServerStatusRequest(new Callback<String>() {
            @Override
            public void onSuccess(@NonNull String retrievedText) {
                handleServerStatusText(retrievedText);
            }

            public void handleServerStatusText(@NonNull String retrievedText) {
                // Any non-empty body counts as reachable and shows game over; an empty body or a
                // request error shows waiting for opponent.
                if (retrievedText != null && !retrievedText.isEmpty()) {
                    log.debug("Server is reachable now: " + retrievedText);
                    // Uses the stored view directly, without the attached check the other paths
                    // use.
                    view.showGameOver();

                } else {
                    log.debug("Server is reachable, but retrieved unsuccessful response: " + retrievedText);
                    view.showWaitingForOpponent();
                }
            }

            @Override
            public void onError(IError error) {
                log.debug("Server is definitely unreachable now: " + error.getErrorMessage());
                view.showWaitingForOpponent();
            }
        });
        statusRequest.execute();
    }

}

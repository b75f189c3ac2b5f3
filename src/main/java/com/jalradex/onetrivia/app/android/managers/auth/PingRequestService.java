/*
 * Keeps a server ping running every ten seconds while the app is visible, and logs in again when a
 * ping comes back with a non-200 status. A single-thread scheduled executor, created in onCreate,
 * runs the task that pingRequest() builds. onStartCommand cancels the previous schedule before
 * starting a new one, so repeated start commands do not stack pings. onDestroy and onTaskRemoved
 * shut the executor down, and a later onStartCommand replaces a shut-down executor before
 * scheduling again.
 */
package com.jalradex.onetrivia.app.android.managers.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.AuthCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.login.PingRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PingRequestService extends Service {

    private static Logger logger = Logger.getLogger(PingRequestService.class);

    private ScheduledThreadPoolExecutor exec;

    private ScheduledFuture<?> pingFuture;

    /**
     * Period between pings in milliseconds (10000 ms = 10 s); the first ping runs with no delay.
     */
    private static final int DELAY =  10000;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One worker thread, so pings from this executor run one after another and never overlap.
        exec =  new ScheduledThreadPoolExecutor(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug("onStartCommand()");
        logger.debug("GroupQuizApplication.getContext(): " + GroupQuizApplication.getContext());
        int START_MODE;
        // When the app is not visible, nothing new is scheduled and START_NOT_STICKY lets the
        // system drop the service without restarting it; a schedule started earlier is left as it
        // is.
        if(GroupQuizApplication.isAppVisible()) {
            logger.info("App is visible!");
            // onDestroy or onTaskRemoved may already have shut the executor down, and a shut-down
            // executor rejects new tasks, so a fresh one is made here.
            if (exec.isShutdown()) {
                exec = new ScheduledThreadPoolExecutor(1);
            }
            if (pingFuture != null) {
                // Cancels without interrupting, so a ping already in progress can finish; without
                // this, each start command would add another fixed-rate schedule.
                pingFuture.cancel(false);
            }
            // Fixed rate from time zero: pings run at 0 s, 10 s, 20 s and so on. If one run
            // throws, the executor suppresses all later runs of this schedule.
            pingFuture = exec.scheduleAtFixedRate(pingRequest(), 0, DELAY, TimeUnit.MILLISECONDS);
            // Asks the system to restart the service and redeliver the last intent if the process
            // is killed.
            START_MODE = START_REDELIVER_INTENT;
        } else {
            logger.warn("App is not visible!");
            START_MODE = START_NOT_STICKY;
        }
        return START_MODE;
    }

    private Runnable pingRequest() {
        // Each tick builds and executes a new PingRequest; any status other than 200 is treated as
        // lost authorization.
        return () -> new PingRequest(new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                if (response.getStatus() != 200) {
                    logger.warn("authorization required");
                    logger.warn("response: " + response.getMessage());
                    logger.warn("response: " + response.getStatus());
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    Logger.logDebug(PingRequestService.class, "accessToken: " + accessToken);

                    // Logs in again only for a user logged in as authorized. A current Facebook
                    // access token with a non-empty value is preferred, otherwise stored email
                    // credentials are used; both paths pass the last auth type from preferences.
                    if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
                        if (accessToken != null && !TextUtils.isEmpty(accessToken.getToken())) {
                            Logger.logDebug(PingRequestService.class, "token is present");
                            AuthCredentials credentials = new AuthCredentials(accessToken.getToken());
                            Container.getInstance().getLoginManager().
                                  loginAsAuthorizedUser(PingRequestService.this, credentials, true, PreferencesController.get().getLastAuthType());
                        } else {
                            EmailCredentials credentialsFromApp = PreferencesController.get().getEmailCredentials();
                            if (credentialsFromApp != null) {
                                Container.getInstance().getLoginManager().
                                      loginAsAuthorizedUser(PingRequestService.this, credentialsFromApp, true, PreferencesController.get().getLastAuthType());
                            } else {
                                logger.warn("credentials == null");
                            }
                        }
                    } else {
                        logger.warn("access token == null");
                    }
                }
            }

            @Override
            public void onError(IError error) {
                if (error != null) {
                    logger.warn(error.getErrorMessage());
                } else {
                    logger.warn("Error! message == null");
                }
            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.debug("onDestroy()");
        // Under the executor's default policy, shutdown stops further runs of the periodic ping
        // task.
        exec.shutdown();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        logger.debug("onTaskRemoved()");
        // Removing the app's task also stops pings; a later start command builds a new executor.
        exec.shutdown();

    }
}

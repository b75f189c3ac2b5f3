/*
 * Pings the server every ten seconds on the RxJava io scheduler for as long as the service lives,
 * and logs the outcome of each ping. onStartCommand replaces any running interval subscription
 * with a new one, so repeated starts do not stack pings. onDestroy and onTaskRemoved unsubscribe
 * to stop them. A non-200 status is only logged; no new login is attempted here.
 */
package com.jalradex.onetrivia.app.android.managers.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.AccessToken;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.login.PingRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RxPingRequestService extends Service {

    private static Logger logger = Logger.getLogger(PingRequestService.class);

    private Subscription pingSubscription;

    /**
     * Interval in seconds, used as both the first delay and the period, so ticks come at 10 s, 20
     * s, 30 s and so on, with none at 0.
     */
    private static final int DELAY = 10;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug(this.getClass().getSimpleName() + " onStartCommand()");
        handleServerPings();
        // Always asks for restart with intent redelivery; unlike the executor-based service, there
        // is no check on app visibility.
        return START_REDELIVER_INTENT;
    }

    private void handleServerPings() {
        logger.debug("handleServerPings() is called");
        // Unsubscribing the old interval first keeps a single ping stream alive per service
        // instance.
        if (pingSubscription != null && !pingSubscription.isUnsubscribed()) {
            pingSubscription.unsubscribe();
        }
        pingSubscription = Observable.interval(DELAY, TimeUnit.SECONDS, Schedulers.io()).
              subscribe(new Action1<Long>() {
                  @Override
                  public void call(Long tick) {
                      // The tick count is unused; each tick fires one ping.
                      runPingRequest();
                  }
              });
    }

    private void runPingRequest() {
        new PingRequest(new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                // On a non-200 status this logs the response and whether a Facebook access token
                // exists; on 200 it logs success.
                if (response.getStatus() != 200) {
                    logger.warn("authorization required");
                    logger.warn("response: " + response.getMessage());
                    logger.warn("response: " + response.getStatus());
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    if (accessToken != null) {
                        Logger.logInfo(PingRequestService.class, "token is present");
                    }
                } else {
                    logger.debug("Ping request executed successfully!");
                }
            }

            @Override
            public void onError(IError error) {
                logger.warn(error.getErrorMessage());
            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.debug(String.format("Stopping ping service: {%s}", (pingSubscription != null)));
        if (pingSubscription != null && !pingSubscription.isUnsubscribed()) {
            logger.debug("Unsubscribing from pingSubscription");
            pingSubscription.unsubscribe();
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        logger.debug(String.format("onTaskRemoved: {%s}", (pingSubscription != null)));
        if (pingSubscription != null && !pingSubscription.isUnsubscribed()) {
            logger.debug("Unsubscribing from pingSubscription");
            pingSubscription.unsubscribe();
        }
        // Removing the task also shuts down text-to-speech, which onDestroy does not do.
        TextToSpeechManager.get().shutTextToSpeechDown();
    }
}

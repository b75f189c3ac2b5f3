/*
 * Backs the menu screen with two jobs. connectGoogleApi builds a GoogleApiClient with the sign-in
 * and Plus APIs, registers this presenter for its connection callbacks, and hands the client to
 * the shared login manager so the next call can disconnect it first. refresh starts a
 * leaderboard-position request and a sent-challenges-count request, and each callback pushes a
 * number into the MenuView only when a view is present and attached. The Google callbacks
 * reconnect after a suspension and try one resolution flow on failure.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeSentCountResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengeGetSetCountRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.my.LeaderBoardGlobalMyRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class MenuPresenter extends BasePresenter<MenuView> implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static Logger log = Logger.getLogger(MenuPresenter.class);

    /**
     * Set when a resolution flow is started, so later connection failures do not launch another
     * one on top of it.
     */
    private boolean connectionInProgress = false;

    /**
     * The client built by the latest connectGoogleApi call; the suspension and failure handlers
     * reconnect this instance, so they rely on connectGoogleApi having run first.
     */
    private GoogleApiClient googleApiClient;

    public MenuPresenter(Context context, @Nullable MenuView view) {
        super(context, view);
    }

    public void connectGoogleApi() {

        // Any client already held by the login manager gets disconnect() called before it is replaced
        // below.
        if (Container.getInstance().getLoginManager().getGoogleApiClient() != null) {
            Container.getInstance().getLoginManager().getGoogleApiClient().disconnect();
        }

        GoogleSignInOptions signInOptions = Container.getInstance().getLoginManager().getGoogleSignInOptions(getContext());

        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .addApi(com.google.android.gms.plus.Plus.API)
                .build();

        // The same mode argument is passed on every reconnect in this class.
        googleApiClient.connect(2);
        Container.getInstance().getLoginManager().setGoogleApiClient(googleApiClient);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        log.info("Google API client was connected: " + bundle);
    }

    @Override
    public void onConnectionSuspended(int i) {
        log.info("onConnectionSuspended: {" + i + "}");
        // Reconnects the same client with the mode used at the first connect.
        googleApiClient.connect(2);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        //If not already tried to resolve the error
        if (!connectionInProgress) {

            if (connectionResult.hasResolution()) {
                try {
                    connectionInProgress = true;
                    // The context must be an Activity, or this cast throws; the resolution result
                    // is delivered to that activity's onActivityResult with request code 1001.
                    connectionResult.startResolutionForResult((Activity) getContext(), 1001);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    // If the resolution intent cannot be sent, a plain reconnect is tried instead.
                    googleApiClient.connect(2);
                }
            } else {
                log.error("Could not connect to Google API client: " +
                        connectionResult.getErrorCode() + ", " + connectionResult.getErrorMessage());
                connectionInProgress = false;
            }
        }
    }

    public void refresh() {

        // The two requests are independent; each callback updates a different part of the view.
        loadLeaderboardPosition();
        loadChallengeCount();
    }

    private void loadLeaderboardPosition() {

        new LeaderBoardGlobalMyRequest(new Callback() {
            @Override
            public void onSuccess(@NonNull Object o) {
                onLeaderboardResponse((LeaderBoardMyResponse) o);
            }

            public void onLeaderboardResponse(@NonNull LeaderBoardMyResponse response) {

                // A missing inner response is handled like an error: 0 is sent to the view, which
                // UserDrawerHeaderView shows as "-".
                if (response.getResponse() != null) {
                    int position = response.getResponse().getPosition();
                    log.debug("Leaderboard position: " + position);

                    // The view may be gone or detached by the time the response arrives; in that
                    // case the result is only logged.
                    if (getView2() != null && isViewAttached2()) {
                        getView2().showLeaderboardPosition(position);
                    }
                } else {
                    log.error("Could not define leaderboard position. Error: " + response.getMessage());

                    if (getView2() != null && isViewAttached2()) {
                        getView2().showLeaderboardPosition(0);
                    }
                }
            }

            @Override
            public void onError(IError error) {
                log.error(error.getErrorMessage());

                if (getView2() != null && isViewAttached2()) {
                    getView2().showLeaderboardPosition(0);
                }
            }
        }).execute();

    }

    public void loadChallengeCount() {

        new ChallengeGetSetCountRequest(new Callback() {

            @Override
            public void onSuccess(@NonNull Object o) {
                onChallengesCountResponse((ChallengeSentCountResponse) o);
            }

            public void onChallengesCountResponse(@NonNull ChallengeSentCountResponse response) {
                log.debug("Challenges sent count: " + response.toString());

                int count = response.getCount();


                if (getView2() != null && isViewAttached2()) {
                    getView2().showChallengesCount(count);
                }
            }

            @Override
            public void onError(IError error) {

                // Unlike the leaderboard request, a failure here leaves the view untouched, so the
                // last shown count stays on screen.
                log.error("Could not get sent count requests");
            }
        }).execute();
    }
}

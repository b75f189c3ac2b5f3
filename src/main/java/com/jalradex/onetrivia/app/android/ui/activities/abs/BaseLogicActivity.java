/*
 * Base activity that turns push, game and network events into UI: snackbars, dialogs and the
 * launch of other screens. onCreate builds three presenters, passing this activity to each; event
 * handlers and view callbacks forward to them, and onDestroy detaches and nulls them, so they are
 * only usable between those two calls. The challenge request dialog's state (appeared and clicked
 * flags plus the push model as Gson JSON) is written in onSaveInstanceState and read back in
 * onCreate to reshow a dialog that was not yet clicked. Sign-in choices go through a GET_ACCOUNTS
 * permission check whose two listeners count denials and hand off to a rationale on denial.
 * Several snackbar paths are skipped while GameManager reports an active game.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.login.widget.LoginButton;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;
import com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk.SmackTalkPushMessage;
import com.jalradex.onetrivia.app.android.gcm.system.SystemBroadcastPushMessage;
import com.jalradex.onetrivia.app.android.gcm.system.SystemFriendsPushMessage;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.communication.ConnectionIssueActivitiesStateContainer;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.mvp.game.model.ExtendedGameView;
import com.jalradex.onetrivia.app.android.mvp.game.model.GameEventsPresenter;
import com.jalradex.onetrivia.app.android.mvp.game.model.GameView;
import com.jalradex.onetrivia.app.android.mvp.game.model.NetworkStatePresenter;
import com.jalradex.onetrivia.app.android.mvp.notifications.NotificationsPresenter;
import com.jalradex.onetrivia.app.android.mvp.notifications.PushView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Playable;
import com.jalradex.onetrivia.app.android.ui.listeners.ViewLifecycleListener;
import com.jalradex.onetrivia.app.android.ui.views.LoadingOverlayView;
import com.jalradex.onetrivia.app.android.utils.bus.events.ServerTextAnswerEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.StartGhostModeEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.StartTournamentModeEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.ErrorReportRequestedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.NetworkStateChangedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.ServerUnreachableEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.MatchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ForegroundPushEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ShowChallengePushDialogEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.PermissionTracker;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.network.NetworkUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;
import com.squareup.otto.Subscribe;

public class BaseLogicActivity extends BaseScreenActivity implements LoginManager.LoginManagerObserver, PushView, GameView, ExtendedGameView {

    /**
     * Created in onCreate and set to null in onDestroy; any call through these fields outside that
     * window would hit null.
     */
    protected GameEventsPresenter gameEventsPresenter;
    protected NotificationsPresenter notificationsPresenter;
    protected NetworkStatePresenter networkStatePresenter;
    /**
     * Built from getClass(), so a subclass instance logs under its own class rather than
     * BaseLogicActivity.
     */
    public Logger logger = Logger.getLogger(getClass());
    /**
     * Filled by the ViewBinder; stays null when the layout has no toolbar view.
     */
    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set when a challenge request dialog is shown; only while it is true does onSaveInstanceState
     * write any dialog state.
     */
    private boolean challengeDialogAppeared;
    /**
     * The challenge shown in that dialog, serialized with Gson on save so the dialog can be
     * rebuilt after the activity is recreated.
     */
    private ChallengePushModel challengePushModel;
    /**
     * Set by either dialog callback; a saved dialog is reshown in onCreate only while this is
     * still false.
     */
    private boolean challengeDialogClicked;
    /**
     * Latest lost-connection snackbar, kept so the timer, its action or dismissConnectionSnackbar
     * can close it later.
     */
    private Snackbar connectionSnackbar;
    /**
     * Permission result handler for the Google sign-in choice: a grant starts the sign-in intent,
     * a denial counts it and passes this same listener to showPermissionRationale.
     */
    private com.karumi.dexter.listener.single.PermissionListener googleSignInListener = new com.karumi.dexter.listener.single.PermissionListener() {
        final String permission = Manifest.permission.GET_ACCOUNTS;

        @Override
        public void onPermissionGranted(final com.karumi.dexter.listener.PermissionGrantedResponse response) {
            logger.debug("onPermissionGranted: {" + response.getPermissionName() + "}");
            // A grant clears the stored denial count for GET_ACCOUNTS, so later denials start
            // counting from zero.
            PermissionTracker.getInstance().resetPermissionDenials(Manifest.permission.GET_ACCOUNTS);
            Intent intent = IntentLauncher.getGoogleSignInIntent();
            logger.verbose("Sign in intent: " + intent);
            // When IntentLauncher gives no intent, nothing is started and no overlay is shown.
            if (intent != null) {
                // The loading overlay is shown only when the concrete activity also implements
                // LoadingOverlayView.
                if (BaseLogicActivity.this instanceof LoadingOverlayView) {
                    showLoadingOverlay();
                }
                // The sign-in result returns through onActivityResult under request code 9001.
                startActivityForResult(intent, 9001);
            }
        }

        @Override
        public void onPermissionDenied(final com.karumi.dexter.listener.PermissionDeniedResponse response) {
            logger.debug("onPermissionDenied: {" + response.getPermissionName() + "}, trackedPermission: " + Manifest.permission.GET_ACCOUNTS);
            // Each denial raises the tracked count before the rationale is requested.
            PermissionTracker.getInstance().incrementPermissionDenials(Manifest.permission.GET_ACCOUNTS);
            showPermissionRationale(googleSignInListener, response.getPermissionName(), getResources().getString(R.string.permission_accounts_title),
                    getResources().getString(R.string.permission_accounts_description));
        }

        @Override
        public void onPermissionRationaleShouldBeShown(final com.karumi.dexter.listener.PermissionRequest permission,
                      final com.karumi.dexter.PermissionToken token) {
            // No custom rationale is shown here; the request simply continues to the system
            // permission prompt.
            token.continuePermissionRequest();
        }
    };
    /**
     * Same permission flow as the Google listener, but a grant opens the email entry screen
     * instead of a sign-in intent.
     */
    private com.karumi.dexter.listener.single.PermissionListener emailSignInListener = new com.karumi.dexter.listener.single.PermissionListener() {
        final String permission = Manifest.permission.GET_ACCOUNTS;

        @Override
        public void onPermissionGranted(final com.karumi.dexter.listener.PermissionGrantedResponse response) {
            logger.debug("onPermissionGranted: {" + response.getPermissionName() + "}");
            PermissionTracker.getInstance().resetPermissionDenials(Manifest.permission.GET_ACCOUNTS);
            IntentLauncher.startCorporateInputEmail(BaseLogicActivity.this, true);
        }

        @Override
        public void onPermissionDenied(final com.karumi.dexter.listener.PermissionDeniedResponse response) {
            logger.debug("onPermissionDenied: {" + response.getPermissionName() + "}, trackedPermission: " + Manifest.permission.GET_ACCOUNTS);
            PermissionTracker.getInstance().incrementPermissionDenials(Manifest.permission.GET_ACCOUNTS);
            showPermissionRationale(emailSignInListener, response.getPermissionName(), getResources().getString(R.string.permission_accounts_title),
                    getResources().getString(R.string.permission_accounts_description));
        }

        @Override
        public void onPermissionRationaleShouldBeShown(final com.karumi.dexter.listener.PermissionRequest permission,
                      final com.karumi.dexter.PermissionToken token) {
            token.continuePermissionRequest();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate(): " + this);

        // Reads the flags written by onSaveInstanceState; when nothing was saved both read as
        // false and no dialog is restored.
        if (savedInstanceState != null) {
            challengeDialogAppeared = savedInstanceState.getBoolean("EXTRA_ON_CHALLENGE_DIALOG_APPEARED");
            challengeDialogClicked = savedInstanceState.getBoolean("EXTRA_ON_CHALLENGE_DIALOG_CLICKED");

            logger.debug("savedInstanceState != null - onChallengeDialogAppeared {" + challengeDialogAppeared + "}, onChallengeDialogDismissed {" + challengeDialogClicked + "}");

            // Example: rotation with appeared=true and clicked=false rebuilds the model from the
            // saved JSON and shows the dialog again; clicked=true skips it.
            if (challengeDialogAppeared && !(challengeDialogClicked)) {
                logger.debug("Restoring challenge request dialog shown");
                final String challengeJson = savedInstanceState.getString("EXTRA_CHALLENGE_PUSH_MODEL");
                challengePushModel = new Gson().fromJson(challengeJson, ChallengePushModel.class);
                // The restored dialog is shown before the presenters below are created, and its
                // callback only marks the dialog clicked.
                DialogHelper.showChallengeRequestDialog(this, getSupportFragmentManager(), challengePushModel, () -> onChallengeDialogClicked());
            }
        }

        // Each presenter receives this activity for both constructor arguments; they must exist
        // before onStart and onResumeFragments use them.
        gameEventsPresenter = new GameEventsPresenter(this, this);
        networkStatePresenter = new NetworkStatePresenter(this, this);
        notificationsPresenter = new NotificationsPresenter(this, this);

        // Background-push handling runs on every creation; loggedInAsAuthorizedUser runs it again
        // after a sign-in.
        notificationsPresenter.handleBackgroundPush();
    }

    /**
     * Callback for a dialog restored in onCreate; same effect as onChallengeDialogDismissed.
     */
    void onChallengeDialogClicked() {
        challengeDialogClicked = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        networkStatePresenter.onStart();
        logger.debug("onStart(): Current context (in activity): " + this);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        logger.debug("Calling onSaveInstanceState. onChallengeDialogAppeared {" + challengeDialogAppeared + "}");
        // Nothing is written until a dialog has appeared, which keeps onCreate from restoring a
        // dialog that never existed.
        if (challengeDialogAppeared) {
            final String challengeJson = new Gson().toJson(challengePushModel);
            outState.putBoolean("EXTRA_ON_CHALLENGE_DIALOG_CLICKED", challengeDialogClicked);
            outState.putBoolean("EXTRA_ON_CHALLENGE_DIALOG_APPEARED", challengeDialogAppeared);
            outState.putString("EXTRA_CHALLENGE_PUSH_MODEL", challengeJson);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Runs on every resume after fragments resume: first any postponed challenge push, then
        // the notifications reminder.
        notificationsPresenter.showPostponedChallengePush();
        // The notifications reminder comes up on a screen that allows it (not the splash or a game).
        notificationsPresenter.showNotificationsReminder();
    }

    @Override
    public void loggedInAsGuest() {

    }

    /**
     * After a sign-in, background pushes are handled again for the now authorized user.
     */
    @Override
    public void loggedInAsAuthorizedUser() {
        notificationsPresenter.handleBackgroundPush();
    }

    @Override
    public void logoutAsAuthorizedUser() {

    }

    @Override
    public void onInvalidContentTypeReceived(final String url) {
        IntentLauncher.startInvalidContentTypeWeb(this, url);
    }

    @Override
    protected void handleShowChallengePushDialog(final ShowChallengePushDialogEvent event) {
        super.handleShowChallengePushDialog(event);
        logger.info("Process challenge received dialog display. Event: " + event.getPushModel());
        // An event without a push model is only logged; no dialog is requested.
        if (event.getPushModel() != null) {
            notificationsPresenter.showChallengePushDialog(event.getPushModel());
        }
    }

    @Override
    protected void handleGhostModeStarted(final StartGhostModeEvent event) {
        super.handleGhostModeStarted(event);
        logger.info("Process ghost mode start. Event message: " + event.getPushMessage() + ", match: " + event.getPushMessage());
        // Ghost mode starts an async challenge with the event's match and its resources-loaded
        // flag.
        gameEventsPresenter.startAsyncChallenge(event.getMatch(), event.areResourcesLoaded());
    }

    @Override
    protected void handleTournamentModeStarted(final StartTournamentModeEvent event) {
        super.handleTournamentModeStarted(event);
        logger.info("Process tournament start. Event: " + event.getMatch());
        // Tournament mode starts a sync challenge, passing the match and resources-loaded flag the
        // same way.
        gameEventsPresenter.startSyncChallenge(event.getMatch(), event.areResourcesLoaded());
    }

    @Override
    protected void handleForegroundPush(final ForegroundPushEvent event) {
        super.handleForegroundPush(event);
        notificationsPresenter.handleForegroundPush(event.getPushMessage());
    }

    @Override
    protected void handleErrorReportRequested(final ErrorReportRequestedEvent event) {
        super.handleErrorReportRequested(event);
        onErrorReportRequestDelivered(event);
    }

    /**
     * Also an Otto subscriber; opens the error report screen unless the no-connection screen is
     * currently in the foreground.
     */
    @Subscribe
    public void onErrorReportRequestDelivered(final ErrorReportRequestedEvent event) {
        if (!ConnectionIssueActivitiesStateContainer.getInstance().isNoConnectionScreenOnForeground()) {
            IntentLauncher.startErrorReport(this, event.getMessage(), false);
        }
    }

    @Override
    protected void handleServerTextAnswer(final ServerTextAnswerEvent event) {
        super.handleServerTextAnswer(event);
        logger.debug("processServerTextAnswerEvent: " + event.getMessage());
    }

    @Override
    public void showSystemFriends(final SystemFriendsPushMessage event, final boolean isGameToStart) {
        logger.debug("showSystemFriendsPushSnackbar message: " + event + ", gameToStart: " + isGameToStart);
        // Skipped when there is no content view or a game is active; the snackbar is then built
        // through runOnUiThread, which runs at once if already on the UI thread.
        if (getContentView() == null || !isSnackbarAllowed()) {
            logger.warn("System friends snackbar cannot be shown: no view container found or snackbars are not allowed in this section.");
            return;
        }

        runOnUiThread(() -> showSystemFriendsSnackbar(event, isGameToStart));
    }

    void showSystemFriendsSnackbar(final SystemFriendsPushMessage event, final boolean isGameActive) {
        final Snackbar snackbar = Snackbar.make(getContentView(), event.getMessage(), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        snackbar.setActionTextColor(getResources().getColor(android.R.color.black));
        // During a game the action gets an empty label and null listener, which hides the action
        // button; otherwise Show opens the friend's profile.
        if (isGameActive) {
            snackbar.setAction("", null);
        } else {
            // The friend id is read before the lambda so a later tap uses the id from this
            // message.
            final int otherUserId = event.getFriendId();
            snackbar.setAction(getString(R.string.show), v -> openOtherUserProfile(otherUserId, v));
        }

        snackbar.show();
    }

    void openOtherUserProfile(final int otherUserId, final View v) {
        IntentLauncher.openOtherUserProfile(this, otherUserId);
    }

    @Override
    public void showChallenge(final Context viewContext, final ChallengePushModel challenge) {
        // A challenge for the match already being played is ignored, e.g. push match id 42 while
        // GameManager's current match id is 42.
        if (challenge != null && challenge.getPushMessage() != null && (challenge.getPushMessage().getMatchId() == GameManager.get().getCurrentMatchId())) {
            logger.debug("Will not show already accepted challenge dialog: " + GameManager.get().getCurrentMatchId());
            return;
        }

        // Model and flag are set before the dialog opens so onSaveInstanceState can persist this
        // dialog if the activity is recreated.
        challengePushModel = challenge;

        challengeDialogAppeared = true;
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_CHALLENGE_REQUEST");

        // A visible dialog with the same tag is removed first, so the newest challenge replaces an
        // older one.
        if (dialogFragment != null && dialogFragment.isVisible()) {
            logger.debug("onChallengePushDialogRequested hide previous dialog");
            getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }
        logger.debug("Trying to open dialog in context: " + viewContext);
        DialogHelper.showChallengeRequestDialog(this, getSupportFragmentManager(), challenge, () -> onChallengeDialogDismissed());
    }

    void onChallengeDialogDismissed() {
        challengeDialogClicked = true;
    }

    @Override
    public void showSystemBroadcast(final SystemBroadcastPushMessage message) {
        logger.info("showBroadcastPush message: " + message);
        if (getContentView() != null) {
            notificationsPresenter.handleSystemBroadcastPush(message);
        } else {
            logger.warn("System broadcast snackbar can't be shown: no view container found or toolbar is not found");
        }
    }

    @Override
    public void showChallengeReminder(final ChallengePushMessage message) {
        if (message == null) {
            return;
        }

        // Game state is captured now, so the snackbar reflects whether a game was active when the
        // message arrived.
        final boolean isGameActive = GameManager.get().isGameActive();

        int color;
        int snackbarBackgroundColor;

        // Falls back to -1 when no profile is stored, which matches an opponent id only if that id
        // is also -1.
        final int currentProfileId;
        if (PreferencesController.get().loadProfile() != null && PreferencesController.get().loadProfile().getProfile() != null) {
            currentProfileId = PreferencesController.get().loadProfile().getProfile().getUserId();
        } else {
            currentProfileId = -1;
        }

        // Colors depend on status and on whether the user is the opponent: WON with the user as
        // opponent gives a won background and lost-color action text; for the non-opponent these
        // swap.
        if (message.getStatus() == ChallengeStatus.WON) {
            if (currentProfileId == message.getOpponentId()) {
                snackbarBackgroundColor = R.color.snackbarWonColor;
                color = R.color.snackbarLostColor;
            } else {
                snackbarBackgroundColor = R.color.snackbarLostColor;
                color = R.color.snackbarWonColor;
            }
        } else if (message.getStatus() == ChallengeStatus.LOSE) {
            if (currentProfileId == message.getOpponentId()) {
                snackbarBackgroundColor = R.color.snackbarLostColor;
                color = R.color.snackbarWonColor;
            } else {
                snackbarBackgroundColor = R.color.snackbarWonColor;
                color = R.color.snackbarLostColor;
            }
        } else if (message.getStatus() == ChallengeStatus.TIED) {
            snackbarBackgroundColor = R.color.snackbarTiedColor;
            color = R.color.snackbarLostColor;
        } else {
            snackbarBackgroundColor = -1;
            color = -1;
        }

        if (isSnackbarAllowed()) {
            runOnUiThread(() -> showChallengeSnackbar(message, snackbarBackgroundColor, color, isGameActive));
        }
    }

    /**
     * Both color arguments are resource ids and are resolved to colors here, on the UI thread.
     */
    void showChallengeSnackbar(final ChallengePushMessage message, final int snackbarBackgroundColor, final int color, final boolean isGameActive) {
        final Snackbar snackbar = Snackbar.make(getContentView(), message.getMessage(), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(snackbarBackgroundColor));
        snackbar.setActionTextColor(getResources().getColor(color));
        if (isGameActive) {
            snackbar.setAction("", null);
        } else {
            snackbar.setAction(getString(R.string.show), v -> openChallengeMatch(message, v));
        }
        snackbar.show();
    }

    void openChallengeMatch(final ChallengePushMessage message, final View v) {
        logger.debug("Event message received: " + message);
        IntentLauncher.startChallengeGameResults(this, message.getMatchId(), message.getCategoryId(), message.getSubCategoryId());
    }

    /**
     * Shows an indefinite snackbar that a 5000 ms timer with 1000 ms ticks dismisses after about
     * five seconds, or sooner through its action.
     */
    public void showLostConnectionSnackbar(final String title) {
        final CountDownTimer timer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(final long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                dismissConnectionSnackbar();
            }
        };

        // The given title is inserted into the lost_connection format string.
        final String message = String.format(getString(R.string.lost_connection), title);
        // Each call replaces connectionSnackbar, so only the latest one can be dismissed through
        // the field; the timer also acts on the field, not on this instance.
        connectionSnackbar = Snackbar.make(getContentView(), message, Snackbar.LENGTH_INDEFINITE);
        connectionSnackbar.getView().setBackgroundColor(getResources().getColor(R.color.snackbarLostConnectionColor));
        connectionSnackbar.setActionTextColor(getResources().getColor(android.R.color.white));
        connectionSnackbar.setAction(getString(R.string.click), v -> hideConnectionSnackbar(v));

        timer.start();
        connectionSnackbar.show();
    }

    void hideConnectionSnackbar(final View view) {
        dismissConnectionSnackbar();
    }

    public void showSnackbar(final String message) {
        // Default text color is black on the tied-color background.
        showSnackbarWithColor(message, Color.BLACK);
    }

    public void showSnackbarWithColor(final String message, final int textColor) {
        // Only a missing content view stops this snackbar; game state is not checked here.
        if (getContentView() == null) {
            logger.warn("System snackbar can't be shown, toolbar is not found");
            return;
        }

        final Snackbar snackbar = Snackbar.make(getContentView(), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(BaseLogicActivity.this, R.color.snackbarTiedColor));
        snackbar.setActionTextColor(ContextCompat.getColor(BaseLogicActivity.this, android.R.color.black));
        // Reaches the snackbar's own message TextView by the design library's snackbar_text id to
        // apply the custom text color.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(textColor);
        snackbar.show();

        // The close action is attached after show() and dismisses this same snackbar instance
        // captured by the lambda.
        snackbar.setAction(R.string.button_close, v -> dismissSnackbar(snackbar, v));
    }

    static void dismissSnackbar(final Snackbar snackbar, final View v) {
        snackbar.dismiss();
    }

    public void dismissConnectionSnackbar() {
        // Does nothing when no lost-connection snackbar was made or it is no longer shown.
        if (connectionSnackbar != null && connectionSnackbar.isShown()) {
            connectionSnackbar.dismiss();
        }
    }

    @Override
    public void showProgress(final boolean isFirstGameLoading, final boolean failedOnLoading) {
        // The first game load opens its own loading screen; later loads go to the splash loader
        // with the failed-on-loading flag.
        if (isFirstGameLoading) {
            IntentLauncher.startFirstGameLoading(this);
        } else {
            IntentLauncher.startSplashLoading(this, true, failedOnLoading);
        }
    }

    @Override
    public void showGame(final Playable matchPlayable, final boolean isGameSolo) {
        logger.debug("onGameResourcesLoaded started: isFailedOnLoading { " + GameManager.get().isFailedOnLoading() + "}");
        // Checked in order: a failed load sends the fail request and clears the flag without
        // opening a game; a non-solo call while the mode is SOLO opens the game screen.
        if (GameManager.get().isFailedOnLoading()) {
            GameManager.get().executeMatchFailRequest();
            // Reset so the next load is not treated as failed as well.
            GameManager.get().setFailedOnLoading(false);
        } else if (!isGameSolo && (GameManager.get().getGameMode() == GameMode.SOLO)) {
            IntentLauncher.startGameActivity(this, (Match) matchPlayable);
        } else if ((GameManager.get().getGameMode() == GameMode.CHALLENGE_SYNC) || (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC) ||
                (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST)) {
            IntentLauncher.startChallengeGameActivity(this, (Match) matchPlayable);
        } else {
            sessionBus.post(new MatchResourcesLoadedEvent((Match) matchPlayable));
        }
    }

    @Override
    public void showInvalidQuestion() {
        DialogHelper.showInfoDialog(this, R.string.research_no_more_questions_found);
    }

    @Override
    public void showLoadError() {
        // Only dismisses the loading dialog kept by the base class, when there is one.
        if (loadingDialog != null) {
            DialogHelper.dismissSafely(loadingDialog);
        }
    }

    @Override
    public void showError(final String message, final boolean trialError) {
        logger.info("onGameError called. Trial run: " + trialError);
        // A trial error returns to the slide menu; otherwise the error report opens, always with
        // false as its last argument on this branch.
        if (trialError) {
            IntentLauncher.startSlideMenuActivity(this, null);
        } else {
            IntentLauncher.startErrorReport(this, message, trialError);
        }
    }

    @Override
    public void showChallengeResults() {
        // Opens the no-connection screen.
        IntentLauncher.startNoConnectionActivity(this);
    }

    @Override
    protected void handleNetworkStateChanged(final NetworkStateChangedEvent event) {
        super.handleNetworkStateChanged(event);
        // Only the enabled or disabled flag from the event reaches the network presenter.
        networkStatePresenter.onNetworkStateChanged(event.isNetworkEnabled());
    }

    @Override
    protected void handleServerUnreachable(final ServerUnreachableEvent event) {
        super.handleServerUnreachable(event);
        // The server-unreachable screen opens only while the device has a network, so a plain
        // offline state does not lead there.
        if (NetworkUtils.isNetworkAvailable(this)) {
            IntentLauncher.startServerUnreachableActivity(this);
        }
    }

    @Override
    public void showWaitingForOpponent() {
    }

    @Override
    public void showGameOver() {
    }

    @Override
    public void showChallengeMessage(final ChallengePushMessage message) {
        // A null message is ignored; otherwise the results screen for that match, category and
        // subcategory opens.
        if (message != null) {
            logger.debug("onMatchResultsPushReceived: " + message.toString());
            IntentLauncher.startChallengeGameResults(BaseLogicActivity.this, message.getMatchId(), message.getCategoryId(), message.getSubCategoryId());
        }
    }

    @Override
    public void onSmackTalkPushReceived(final SmackTalkPushMessage message) {
        logger.debug("onSmackTalkMessageReceivedInForeground: {" + message + "}");
        // Skipped for a null message or during a game; this snackbar is built on the calling
        // thread, not through runOnUiThread.
        if (message == null || GameManager.get().isGameActive()) {
            return;
        }

        final Snackbar snackbar = Snackbar.make(getContentView(), message.getMessage(), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        snackbar.setAction(R.string.show, v -> openSmackTalkMatch(message, v));
        snackbar.show();
    }

    void openSmackTalkMatch(final SmackTalkPushMessage message, final View v) {
        IntentLauncher.startChallengeGameResults(this, message.getMatchId(), message.getCategoryId(), message.getSubCategoryId());
    }

    @Override
    public void showSmackTalkBanner(final SmackTalkPushMessage message) {
        logger.debug("onSmackTalkMessageReceivedInForeground: {" + message + "}");
        // Opens the match results directly instead of showing a snackbar.
        if (message != null) {
            IntentLauncher.startChallengeGameResults(this, message.getMatchId(), message.getCategoryId(), message.getSubCategoryId());
        }
    }

    @Override
    public void showChallengeInvite(final ChallengePushMessage message) {
        logger.debug("onMatchSentPushReceived. ChallengePushMessage is null: {" + (message == null) + "}");
        // A non-null invite is accepted at once through the game events presenter.
        if (message != null) {
            gameEventsPresenter.acceptChallengeFromPush(message);
        }
    }

    @Override
    public void showChallengeResult(final ChallengePushMessage message) {
        // Gated like showSystemFriends before the snackbar is posted to the UI thread.
        if (getContentView() == null || !isSnackbarAllowed()) {
            logger.warn("System friends snackbar cann't be shown or snackbars are not allowed in this section.");
            return;
        }

        runOnUiThread(() -> showChallengeAcceptSnackbar(message));
    }

    void showChallengeAcceptSnackbar(final ChallengePushMessage message) {
        final Snackbar snackbar = Snackbar.make(getContentView(), message.getMessage(), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        snackbar.setActionTextColor(getResources().getColor(android.R.color.black));
        // Game state is checked again on the UI thread after the snackbar is built; if a game is
        // active it returns without showing it.
        if (GameManager.get().isGameActive()) {
            return;
        }
        snackbar.setAction(getString(R.string.accept), v -> acceptChallenge(message, v));
        snackbar.show();
    }

    void acceptChallenge(final ChallengePushMessage message, final View v) {
        gameEventsPresenter.acceptChallengeFromPush(message);
    }

    /**
     * Maps the sign-up dialog callbacks to providers: onShow clicks the Facebook login button,
     * onHide checks permission for Google, onClear checks it for email, each after logging a
     * Flurry event.
     */
    public void showLoginOptions(final LoginButton loginButton) {
        DialogHelper.showSignUpOptions(this, new ViewLifecycleListener() {
            @Override
            public void onShow() {
                FlurryAgent.logEvent("decided_login_with_facebook");
                loginButton.performClick();
            }

            @Override
            public void onHide() {
                FlurryAgent.logEvent("decided_login_with_google");
                checkAccountsPermission(googleSignInListener);
            }

            @Override
            public void onClear() {
                FlurryAgent.logEvent("decided_login_with_email");
                checkAccountsPermission(emailSignInListener);
            }
        });
    }

    @Override
    public void checkAccountsPermission(final com.karumi.dexter.listener.single.PermissionListener googleSignInListener) {
        com.karumi.dexter.Dexter.checkPermission(googleSignInListener, Manifest.permission.GET_ACCOUNTS);
    }

    @Override
    public void clearNotifications() {
        // Opens the match-cancelled alert.
        IntentLauncher.startMatchCancelledAlert(BaseLogicActivity.this);
    }

    @Override
    public void refreshView() {
        // Opens the notifications reminder screen.
        IntentLauncher.startNotificationsReminder(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on every pause so a loading dialog does not stay attached while the activity
        // is not in front.
        DialogHelper.dismissSafely(loadingDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each presenter is told through isFinishing() whether the activity is finishing; the
        // fields are nulled afterwards, so no presenter call may follow onDestroy.
        gameEventsPresenter.detachView2(isFinishing());
        notificationsPresenter.detachView2(isFinishing());
        networkStatePresenter.detachView2(isFinishing());
        gameEventsPresenter = null;
        notificationsPresenter = null;
        networkStatePresenter = null;
    }

    /**
     * Returns null after onDestroy.
     */
    public GameEventsPresenter getGameEventsPresenter() {
        return gameEventsPresenter;
    }

    public NotificationsPresenter getNotificationsPresenter() {
        return notificationsPresenter;
    }

    /**
     * Told by each PermissionBaseFragment when it resumes; like the activity lifecycle logging,
     * it only logs the transition.
     */
    public interface FragmentCallbacks {
        void onFragmentResumed();
    }

    public FragmentCallbacks getFragmentCallbacks() {
        // A new lambda is made on each call; its this is the enclosing activity, so the log names
        // the activity.
        return () -> logger.debug("onFragmentResumed(): " + this);
    }

    private View getContentView() {
        // Content root used as the snackbar anchor; some callers check it for null first.
        return findViewById(android.R.id.content);
    }

    protected boolean isSnackbarAllowed() {
        // Protected so subclasses can narrow it; the base rule is only that no game is active.
        return !(GameManager.get().isGameActive());
    }

    @Override
    public void showSystemBroadcastWithFlag(final SystemBroadcastPushMessage message, final boolean hasFlag) {
        logger.debug("showBroadcastNotificationSnackbar() msg: " + message
                + ", isInAppNotice: " + hasFlag);
        // Not gated on game state or on a content view before the snackbar is posted to the UI
        // thread.
        runOnUiThread(() -> showSystemBroadcastSnackbar(message, hasFlag));
    }

    void showSystemBroadcastSnackbar(SystemBroadcastPushMessage message, boolean isInAppNotice) {
        final Snackbar snackbar = Snackbar.make(getContentView(), message.getMessage(), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorOneTriviaOrangeDark));
        snackbar.show();
        // Only in-app notices get a Show action, attached after show() and opening the in-app
        // notice screen.
        if (isInAppNotice) {
            snackbar.setAction(getString(R.string.show),
                    v -> openInAppNotice(v));
        }
    }

    void openInAppNotice(final View v) {
        IntentLauncher.startInAppNoticeActivity(this);
    }
}

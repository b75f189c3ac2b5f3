/*
 * Base activity that receives app events from two Otto buses and turns each one into a call to a
 * protected handle method that subclasses override. One private subscriber object carries all the
 * @Subscribe methods. It is registered on lifecycleBus from onCreate to onDestroy, but on
 * sessionBus only between onStart and onStop, so session-bus events reach the activity only while
 * it is started. onStart and onStop also open and close a Flurry analytics session over that same
 * span. Every default handler only logs a tag, except handleUserBalanceRetrieved, which writes the
 * new coin count into the stored billing model.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.utils.bus.AppEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.MainThreadBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.PasswordInputClosedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.ServerTextAnswerEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.UpdateNextCoinsCountForAdsViewEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.GameCreationErrorReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.MyChallengeCreatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.MyResultsForQuestionReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.OpponentsChallengeCreatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.StartGhostModeEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.StartTournamentModeEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.ErrorReportRequestedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.NetworkStateChangedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.ServerUnreachableEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.DismissProgressEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.MatchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionNarratedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ForegroundPushEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.PushRejectEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ShowChallengePushDialogEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ShowMatchResultSnackbarPushEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.poster.ExternalUrlButtonClickEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.poster.ResultHideLicenseEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.poster.ResultShowLicenseEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.poster.TurnResultStatisticsPageEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.preferences.LanguageChangedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.PressedBackFromSubcategoriesListEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ProfileInfoLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ProfileUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.UserBalanceRetrievedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.research.MarketResearchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.constants.AppConstants;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.squareup.otto.Subscribe;

public class EventBusActivity extends AppCompatActivity {

    /**
     * getClass() returns the runtime subclass, so log lines are tagged with the concrete activity
     * rather than EventBusActivity.
     */
    private Logger log = Logger.forClass(getClass());

    /**
     * Protected so subclasses can post on the same bus instances busSubscriber listens to; the two
     * buses differ only in how long the subscriber stays registered (start to stop here, create to
     * destroy below).
     */
    protected final MainThreadBus sessionBus = ChallengeEventBus.getInstance();
    protected final MainThreadBus lifecycleBus = AppEventBus.getInstance();

    // Forwards bus events to the overridable handlers below.
    private Object busSubscriber = new Object() {

        // Otto routes by the single annotated parameter type, not the method name, so each method
        // here gets every event of that type posted on either bus this object is registered with.
        // Only this object's methods subscribe, so a subclass reacts by overriding the matching
        // handle method; @Subscribe methods added to the activity itself are never registered.
        @Subscribe
        public void obtainChallengePush(ChallengePushModel pushModel) {
            handleChallengePush(pushModel);
        }

        @Subscribe
        public void obtainChallengeRejectPush(PushRejectEvent pushModel) {
            handleChallengeReject(pushModel);
        }

        @Subscribe
        public void onNetworkStateChanged(NetworkStateChangedEvent event) {
            handleNetworkStateChanged(event);
        }

        @Subscribe
        public void obtainStartGhostMode(StartGhostModeEvent event) {
            handleGhostModeStarted(event);
        }

        @Subscribe
        public void obtainStartTournamentMode(StartTournamentModeEvent event) {
            handleTournamentModeStarted(event);
        }

        @Subscribe
        public void onResultsForCurrentQuestionReceived(MyResultsForQuestionReceivedEvent event) {
            handleQuestionResultsReceived(event);
        }

        @Subscribe
        public void obtainReceiveForegroundPush(ForegroundPushEvent event) {
            handleForegroundPush(event);
        }

        @Subscribe
        public void obtainProfileUpdated(ProfileUpdatedEvent event) {
            handleProfileUpdated(event);
        }

        @Subscribe
        public void obtainLanguageChange(LanguageChangedEvent event) {
            handleLanguageChanged(event);
        }

        @Subscribe
        public void obtainShowChallengePushDialog(ShowChallengePushDialogEvent event) {
            handleShowChallengePushDialog(event);
        }

        @Subscribe
        public void obtainShowMatchResultsSnackbarPush(ShowMatchResultSnackbarPushEvent event) {
            handleShowMatchResultSnackbarPush(event);
        }

        @Subscribe
        public void obtainMatchLoadedEvent(MatchResourcesLoadedEvent event) {
            handleMatchResourcesLoaded(event);
        }

        @Subscribe
        public void obtainMarketResearchMatchLoadedEvent(MarketResearchResourcesLoadedEvent event) {
            handleMarketResearchResourcesLoaded(event);
        }

        @Subscribe
        public void obtainChallengeCreationErrorEvent(GameCreationErrorReceivedEvent event) {
            handleGameCreationError(event);
        }

        @Subscribe
        public void obtainMyChallengeCreatedEvent(MyChallengeCreatedEvent event) {
            handleMyChallengeCreated(event);
        }

        @Subscribe
        public void obtainOpponentsChallengeCreatedEvent(OpponentsChallengeCreatedEvent event) {
            handleOpponentsChallengeCreated(event);
        }

        @Subscribe
        public void obtainServerTextAnswerEvent(ServerTextAnswerEvent event) {
            handleServerTextAnswer(event);
        }

        @Subscribe
        public void obtainProfileInfoLoadedEvent(ProfileInfoLoadedEvent event) {
            handleProfileInfoLoaded(event);
        }

        // This is the one event whose default handling changes stored state; see
        // handleUserBalanceRetrieved.
        @Subscribe
        public void obtainUserBalanceRetrievedEvent(UserBalanceRetrievedEvent event) {
            handleUserBalanceRetrieved(event);
        }

        @Subscribe
        public void obtainDismissProgressEvent(DismissProgressEvent event) {
            handleDismissProgress(event);
        }

        @Subscribe
        public void obtainPressedBackFromSubcategoriesList(PressedBackFromSubcategoriesListEvent event) {
            handlePressedBackFromSubcategoriesList(event);
        }

        @Subscribe
        public void obtainUpdateNextCoinsCountForAdsViewEvent(UpdateNextCoinsCountForAdsViewEvent event) {
            handleUpdateNextCoinsCountForAdsView(event);
        }

        @Subscribe
        public void obtainTurnResultStatisticsPage(TurnResultStatisticsPageEvent event) {
            handleTurnResultStatisticsPage(event);
        }

        @Subscribe
        public void obtainResultShowLicense(ResultShowLicenseEvent event) {
            handleResultShowLicense(event);
        }

        @Subscribe
        public void obtainClickExtUrlButtonEvent(ExternalUrlButtonClickEvent event) {
            handleExternalUrlButtonClick(event);
        }

        @Subscribe
        public void obtainResultHideLicenseEvent(ResultHideLicenseEvent event) {
            handleResultHideLicense(event);
        }

        @Subscribe
        public void obtainQuestionNarrationRequestedEvent(QuestionNarratedEvent event) {
            handleQuestionNarrated(event);
        }

        @Subscribe
        public void obtainServerUnreachableEvent(ServerUnreachableEvent event) {
            handleServerUnreachable(event);
        }

        @Subscribe
        public void obtainPasswordInputClosedEvent(PasswordInputClosedEvent event) {
            handlePasswordInputClosed(event);
        }

        @Subscribe
        public void obtainErrorReportRequestedEvent(ErrorReportRequestedEvent event) {
            handleErrorReportRequested(event);
        }
    };

    /**
     * Registration happens after super.onCreate and lasts until onDestroy, so lifecycle-bus events
     * keep arriving while the activity is stopped in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lifecycleBus.register(busSubscriber);
    }

    /**
     * This two-argument overload is empty and does not call super, so nothing is saved through it;
     * the one-argument onSaveInstanceState(Bundle) is not overridden here.
     */
    @Override
    public void onSaveInstanceState(Bundle outBundle, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onStart() {
        // The Flurry session start and the sessionBus registration run before super.onStart, and
        // onStop undoes both after super.onStop, so the two spans mirror each other around the
        // framework callbacks.
        FlurryAgent.onStartSession(this, AppConstants.apiKey);
        sessionBus.register(busSubscriber);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        // Paired with the register in onStart: each stop and start cycle drops and re-adds the
        // subscriber, and events posted on sessionBus while the activity is stopped are not
        // delivered to it.
        sessionBus.unregister(busSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate; after this, lifecycleBus no longer calls into the
        // destroyed activity. Moving either half alone would unbalance the pair.
        lifecycleBus.unregister(busSubscriber);
    }

    /**
     * The default handlers from here down only log a fixed tag unless noted. Overriding one
     * replaces that log line, and calling super keeps it.
     */
    protected void handleResultHideLicense(ResultHideLicenseEvent event) {
        log.info("processResultHideLicenseEvent");
    }

    protected void handleExternalUrlButtonClick(ExternalUrlButtonClickEvent event) {
        log.info("processClickOnExtUrlButtonEvent");
    }

    protected void handleResultShowLicense(ResultShowLicenseEvent event) {
        log.info("processResultShowLicense");
    }

    protected void handleTurnResultStatisticsPage(TurnResultStatisticsPageEvent event) {
        log.info("processTurnResultStatisticsPage");
    }

    protected void handleUpdateNextCoinsCountForAdsView(UpdateNextCoinsCountForAdsViewEvent event) {
        log.info("processUpdateNextCoinsCountForAdsViewEvent");
    }

    protected void handleShowChallengePushDialog(ShowChallengePushDialogEvent event) {
        // String concatenation calls the event's toString, so the log shows whatever that class
        // prints.
        log.info("processChallengePushReceivedDialog. Event: " + event);
    }

    /**
     * The push model is posted on the bus as it is, with no event wrapper around it.
     */
    protected void handleChallengePush(ChallengePushModel pushModel) {
        log.info("processChallengePush. Event: " + pushModel);
    }

    protected void handleChallengeReject(PushRejectEvent pushModel) {
        log.info("processChallengeRejectPush. Event: " + pushModel);
    }

    protected void handleGhostModeStarted(StartGhostModeEvent event) {
        log.info("processGhostModeStarted. Event: " + event);
    }

    protected void handleTournamentModeStarted(StartTournamentModeEvent event) {
        // Unlike most defaults, this reads from the event and logs the value returned by
        // getMatch(), not the event itself.
        log.info("processTournamentModeStarted. Event: " + event.getMatch());
    }

    protected void handleQuestionResultsReceived(MyResultsForQuestionReceivedEvent event) {
        // Logs only the boolean from hasMyPlayerAnsweredFirst(), not the whole event.
        log.info("processQuestionResultsReceived. Event: " + event.hasMyPlayerAnsweredFirst());
    }

    protected void handleNetworkStateChanged(NetworkStateChangedEvent event) {
        // The braces are literal text in the message; for example, an event whose
        // isNetworkEnabled() returns true logs "isNetworkEnabled: {true}".
        log.info("onConnectionStateChanged event: isNetworkEnabled: {" + event.isNetworkEnabled() + "}");
    }

    protected void handleForegroundPush(ForegroundPushEvent event) {
        log.info("processReceiveForegroundPush");
    }

    protected void handleErrorReportRequested(ErrorReportRequestedEvent event) {
        log.info("processErrorReportRequested");
    }

    protected void handleProfileUpdated(ProfileUpdatedEvent event) {
        log.info("processProfileUpdatedEvent");
    }

    protected void handleLanguageChanged(LanguageChangedEvent event) {
        log.info("processLanguageChangedEvent");
    }

    protected void handleShowMatchResultSnackbarPush(ShowMatchResultSnackbarPushEvent event) {
        log.info("processShowMatchResultsSnackbarPush");
    }

    protected void handleMatchResourcesLoaded(MatchResourcesLoadedEvent event) {
        log.info("processResourcesForMatchLoadedEvent");
    }

    protected void handleMarketResearchResourcesLoaded(MarketResearchResourcesLoadedEvent event) {
        log.info("processMarketResourcesLoadedEvent");
    }

    protected void handleGameCreationError(GameCreationErrorReceivedEvent event) {
        log.info("processChallengeCreationErrorReceivedEvent");
    }

    protected void handleMyChallengeCreated(MyChallengeCreatedEvent event) {
        log.info("processMyChallengeCreatedEvent");
    }

    protected void handleOpponentsChallengeCreated(OpponentsChallengeCreatedEvent event) {
        log.info("processOpponentsChallengeCreatedEvent");
    }

    protected void handleProfileInfoLoaded(ProfileInfoLoadedEvent event) {
        log.info("processProfileInfoLoadedEvent");
    }

    protected void handleServerTextAnswer(ServerTextAnswerEvent event) {
        log.info("processServerTextAnswerEvent");
    }

    protected void handleQuestionNarrated(QuestionNarratedEvent event) {
        log.info("processQuestionNarratedEvent");
    }

    protected void handleServerUnreachable(ServerUnreachableEvent event) {
        log.info("processServerUnreachableEvent");
    }

    /**
     * An override that skips super must save the coin count itself, otherwise the preferences keep
     * the old balance.
     */
    protected void handleUserBalanceRetrieved(UserBalanceRetrievedEvent event) {
        log.info("processUserBalanceRetrievedEvent // coins value: " + event.getUserCoinsAmount());
        // Read-modify-write: the whole stored model is loaded, only its coin count is replaced,
        // and it is saved back, so its other fields keep their stored values. For example, stored
        // coins of 50 and an event amount of 120 leave the saved model at 120 coins.
        UserBillingModel userBillingModel = PreferencesController.get().loadUserBillingModel();
        userBillingModel.setUserCoins(event.getUserCoinsAmount());
        PreferencesController.get().saveUserBillingModel(userBillingModel);
    }

    protected void handleDismissProgress(DismissProgressEvent event) {
        log.info("processDismissProgressEvent");
    }

    protected void handlePressedBackFromSubcategoriesList(PressedBackFromSubcategoriesListEvent event) {
        log.info("processPressedBackFromSubcategoriesListEvent");
    }

    protected void handlePasswordInputClosed(PasswordInputClosedEvent event) {
        log.info("processPasswordInputClosedEvent");
    }

}

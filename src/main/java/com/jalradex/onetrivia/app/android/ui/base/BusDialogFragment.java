package com.jalradex.onetrivia.app.android.ui.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.utils.bus.AppEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.MainThreadBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.UpdateNextCoinsCountForAdsViewEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.billing.BillingOnActivityResultEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.AnswerMessageReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ChallengeSenderTimerFinishedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ChallengesListIncomingUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ChallengesListRecentlyUpdated;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.GameCreationErrorReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ReceivedNextEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.SlowConnectionReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.StartGhostModeEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.UpdateReceiverChallengeStatusEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.UpdateRecentlyPlayedSectionEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.DelayedPushReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.InvalidStatusChallengeReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionAnsweredEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionNarratedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.hub.AchievementsHubLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.hub.ChallengeHubLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.hub.FriendsHubLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.AppNoticeReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ForegroundPushEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.PushAcceptEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.PushRejectEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ShowChallengePushDialogEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.poster.ExternalUrlButtonVisibilityEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.poster.ResultHideLicenseEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.poster.ResultShowLicenseEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.poster.SetLicenseTextEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.preferences.LanguageChangedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChallengesCountUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.LeaderboardPositionUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.PressedBackFromSubcategoriesListEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ProfileUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.UserBalanceRetrievedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.research.MarketResearchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.squareup.otto.Subscribe;

public class BusDialogFragment extends DialogFragment {

    /**
     * Events posted here reach this fragment only while it is started.
     */
    public final ChallengeEventBus eventBus = ChallengeEventBus.getInstance();
    protected final MainThreadBus appEventBus = AppEventBus.getInstance();
    /**
     * getClass() gives the runtime subclass, so log lines carry the concrete fragment's name.
     */
    private Logger logger = Logger.getLogger(getClass());
    private Object busSubscriber = new Object() {

        // Every subscriber method only delegates. Behaviour belongs in the handle methods so that
        // subclasses can replace it.
        @Subscribe
        public void onAnswerKeyFromOpponentReceived(AnswerMessageReceivedEvent event) {

            handleAnswerMessageReceivedEvent(event);
        }

        @Subscribe
        public void onOpponentsPointsReceived(ReceivedNextEvent event) {

            handleReceivedNextEvent(event);
        }

        // The unused warnings are suppressed because only Otto calls these methods, through
        // reflection.
        @SuppressWarnings("unused")
        @Subscribe
        public void onOpponentSlowConnectionReceived(SlowConnectionReceivedEvent event) {

            handleSlowConnectionReceivedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onProfileUpdated(ProfileUpdatedEvent event) {

            handleProfileUpdatedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onIncomingChallengesCountUpdated(ChallengesCountUpdatedEvent event) {

            handleChallengesCountUpdatedEvent(event);
        }

        @Subscribe
        public void onLeaderboardPositionUpdated(LeaderboardPositionUpdatedEvent event) {

            handleLeaderboardPositionUpdatedEvent(event);
        }

        @Subscribe
        public void obtainReceiveForegroundPush(ForegroundPushEvent event) {

            handleForegroundPushEvent(event);
        }

        @Subscribe
        public void obtainLanguageChange(LanguageChangedEvent event) {

            handleLanguageChangedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onChallengeReceiverStatusUpdated(UpdateReceiverChallengeStatusEvent challengeStatusEvent) {

            handleUpdateReceiverChallengeStatusEvent(challengeStatusEvent);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onChallengeSenderTimerFinished(ChallengeSenderTimerFinishedEvent finishedEvent) {

            handleChallengeSenderTimerFinishedEvent(finishedEvent);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onChallengesListUpdated(ChallengesListIncomingUpdatedEvent event) {

            handleChallengesListIncomingUpdatedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void onRecentlyPlayedChallengesUpdated(ChallengesListRecentlyUpdated event) {

            handleChallengesListRecentlyUpdated(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainGameCreationErrorReceivedEvent(GameCreationErrorReceivedEvent event) {

            handleGameCreationErrorReceivedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainStartGhostModeEvent(StartGhostModeEvent event) {

            handleStartGhostModeEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainPendingChallengeAppearedEvent(DelayedPushReceivedEvent event) {

            handleDelayedPushReceivedEvent(event);
        }

        /**
         * Appears when an onActivityResult of a billing operation is delivered.
         *
         * @param evt object containing all necessary data.
         */
        @SuppressWarnings("unused")
        @Subscribe
        public void obtainBillingOnActivityResultEvent(BillingOnActivityResultEvent evt) {

            handleBillingOnActivityResultEvent(evt);
        }

        /**
         * Appears when user has pressed back on the subcategories list.
         *
         * @param event object with payload to process.
         */
        @SuppressWarnings("unused")
        @Subscribe
        public void obtainPressedBackFromSubcategoriesList(PressedBackFromSubcategoriesListEvent event) {

            handlePressedBackFromSubcategoriesListEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainInvalidStatusChallengeReceivedEvent(InvalidStatusChallengeReceivedEvent event) {

            handleInvalidStatusChallengeReceivedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainUpdateNextCoinsCountForAdsViewEvent(UpdateNextCoinsCountForAdsViewEvent event) {

            handleUpdateNextCoinsCountForAdsViewEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainAchievementsHubLoadedEvent(AchievementsHubLoadedEvent event) {

            handleAchievementsHubLoadedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainChallengeHubLoadedEvent(ChallengeHubLoadedEvent event) {

            handleChallengeHubLoadedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainFriendsHubLoadedEvent(FriendsHubLoadedEvent event) {

            handleFriendsHubLoadedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainMarketResearchMatchLoadedEvent(MarketResearchResourcesLoadedEvent event) {

            handleMarketResearchResourcesLoadedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainUserBalanceRetrievedEvent(UserBalanceRetrievedEvent event) {

            handleUserBalanceRetrievedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainSetLicenseTextEvent(SetLicenseTextEvent event) {

            handleSetLicenseTextEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainQuestionNarrationRequestedEvent(QuestionNarratedEvent event) {

            handleQuestionNarratedEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainChangedExtUrlButtonVisibilityEvent(ExternalUrlButtonVisibilityEvent event) {

            handleExternalUrlButtonVisibilityEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainResultHideLicenseEvent(ResultHideLicenseEvent event) {

            handleResultHideLicenseEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainResultShowLicense(ResultShowLicenseEvent event) {

            handleResultShowLicenseEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainChallengeRejectPush(PushRejectEvent event) {

            handlePushRejectEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainChallengeAcceptPush(PushAcceptEvent event) {

            handlePushAcceptEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainShowChallengePushDialog(ShowChallengePushDialogEvent event) {

            handleShowChallengePushDialogEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainUpdateRecentlyPlayedSectionEvent(UpdateRecentlyPlayedSectionEvent event) {

            handleUpdateRecentlyPlayedSectionEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainQuestionAnsweredEvent(QuestionAnsweredEvent event) {

            handleQuestionAnsweredEvent(event);
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void obtainAppNoticeReceivedEvent(AppNoticeReceivedEvent event) {

            handleAppNoticeReceivedEvent(event);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registering here rather than in onStart means app-bus events still arrive while the
        // fragment is stopped. They can also arrive before its view is created and after the view
        // is destroyed, so overrides that touch views must allow for that.
        appEventBus.register(busSubscriber);
    }

    @Override
    public void onStart() {

        Logger.infoFor(getClass(), "onStart");
        // Paired with the unregister in onStop. An event posted on this bus while the fragment is
        // stopped is not delivered to it later.
        eventBus.register(busSubscriber);
        super.onStart();
    }

    @Override
    public void onStop() {

        Logger.infoFor(getClass(), "onStop");
        // Must stay balanced with onStart, because Otto throws IllegalArgumentException when
        // unregistering an object that is not registered.
        eventBus.unregister(busSubscriber);
        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Matches the register in onCreate. After this call no app-bus handler runs for this
        // fragment.
        appEventBus.unregister(busSubscriber);
    }

    /**
     * Subclasses can override this to react when the event is detected.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleResultHideLicenseEvent(ResultHideLicenseEvent event) {

        logger.info("processResultHideLicenseEvent");
    }

    /**
     * Subclasses can override this to react when the event is detected.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleResultShowLicenseEvent(ResultShowLicenseEvent event) {

        logger.info("processResultShowLicense");
    }

    /**
     * Subclasses can override this to react when the event is detected.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleSetLicenseTextEvent(SetLicenseTextEvent event) {

        logger.info("processClearPresentersEvent");
    }

    /**
     * Subclasses can override this to react when the event is detected.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleExternalUrlButtonVisibilityEvent(ExternalUrlButtonVisibilityEvent event) {

        logger.info("processChangedExtUrlButtonVisibilityEvent");
    }

    /**
     * Processes event of onActivityResult from activities triggered by billing operations.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleBillingOnActivityResultEvent(BillingOnActivityResultEvent event) {

        logger.info("processBillingOnActivityResultEvent event");
    }

    /**
     * Processes the opponent's next points received.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleReceivedNextEvent(ReceivedNextEvent event) {

        logger.info("processNextReceived event");
    }

    /**
     * Processes result after incoming answer from opponent received.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleAnswerMessageReceivedEvent(AnswerMessageReceivedEvent event) {

        logger.info("processReceivedAnswerMessageFromOpponent");
    }

    /**
     * Processes result of updating the profile.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleProfileUpdatedEvent(ProfileUpdatedEvent event) {

        logger.info("processProfileUpdatedEvent");
    }

    /**
     * Processes result when the internet connection of the opponent is too slow.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleSlowConnectionReceivedEvent(SlowConnectionReceivedEvent event) {

        logger.info("processOpponentSlowConnectionReceived");
    }

    /**
     * Processes result when user's incoming challenges count updated.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleChallengesCountUpdatedEvent(ChallengesCountUpdatedEvent event) {

        logger.info("processChallengesCountUpdated");
    }

    /**
     * Processes result when user's incoming challenges list updated.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleChallengesListIncomingUpdatedEvent(ChallengesListIncomingUpdatedEvent event) {

        logger.info("processIncomingChallengesListUpdated");
    }

    /**
     * Processes result when user's recently played challenges list updated.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleChallengesListRecentlyUpdated(ChallengesListRecentlyUpdated event) {

        logger.info("processIncomingChallengesListUpdated");
    }

    /**
     * Processes result when user's leaderboard position updated.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleLeaderboardPositionUpdatedEvent(LeaderboardPositionUpdatedEvent event) {

        logger.info("processLeaderBoardPositionUpdated");
    }

    /**
     * Processes a push received while the app is in the foreground.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleForegroundPushEvent(ForegroundPushEvent event) {

        logger.info("processReceiveForegroundPush");
    }

    /**
     * Processes result when the app language has changed.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleLanguageChangedEvent(LanguageChangedEvent event) {

        logger.info("processLanguageChangedEvent");
    }

    /**
     * Processes result when the receiver's challenge status is updated.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleUpdateReceiverChallengeStatusEvent(UpdateReceiverChallengeStatusEvent event) {

        logger.info("processUpdateChallengeStatusReceivedEvent");
    }

    /**
     * Processes result when the challenge sender's timer has finished.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleChallengeSenderTimerFinishedEvent(ChallengeSenderTimerFinishedEvent event) {

        logger.info("processChallengeSenderTimerFinishedEvent");
    }

    /**
     * Processes result when a game creation error is received.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleGameCreationErrorReceivedEvent(GameCreationErrorReceivedEvent event) {

        logger.info("processGameCreationErrorReceivedEvent");
    }

    /**
     * Processes result when ghost mode has to start.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleStartGhostModeEvent(StartGhostModeEvent event) {

        logger.info("processGhostModeStartedEvent");
    }

    /**
     * Processes result when a delayed push has been received.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleDelayedPushReceivedEvent(DelayedPushReceivedEvent event) {

        logger.info("processPendingChallengeAppeared");
    }

    /**
     * Processes result of pressing 'Back' on the subcategories list.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handlePressedBackFromSubcategoriesListEvent(PressedBackFromSubcategoriesListEvent event) {

        logger.info("processPressedBackFromSubcategoriesListEvent");
    }

    /**
     * Processes result of receiving an invalid challenge status.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleInvalidStatusChallengeReceivedEvent(InvalidStatusChallengeReceivedEvent event) {

        logger.info("processInvalidStatusChallengeReceivedEvent");
    }

    /**
     * Processes result of updating the next coins count for the ads view.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleUpdateNextCoinsCountForAdsViewEvent(UpdateNextCoinsCountForAdsViewEvent event) {

        logger.info("processUpdateNextCoinsCountForAdsViewEvent");
    }

    /**
     * Processes result of finished loading of the challenge hub.
     * <p/>
     * This implementation only logs a message.
     *
     * @param hubLoadedEvent object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleChallengeHubLoadedEvent(ChallengeHubLoadedEvent hubLoadedEvent) {

        logger.info("processChallengeHubLoadedEvent");
    }

    /**
     * Processes result of finished loading of the friends hub.
     * <p/>
     * This implementation only logs a message.
     *
     * @param hubLoadedEvent object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleFriendsHubLoadedEvent(FriendsHubLoadedEvent hubLoadedEvent) {

        logger.info("processFriendsHubLoadedEvent");
    }

    /**
     * Processes result of finished loading of the achievements hub.
     * <p/>
     * This implementation only logs a message.
     *
     * @param hubLoadedEvent object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleAchievementsHubLoadedEvent(AchievementsHubLoadedEvent hubLoadedEvent) {

        logger.info("processAchievementsHubLoadedEvent");
    }

    /**
     * Processes result of finished loading of the market research resources.
     * <p/>
     * This implementation only logs a message.
     *
     * @param hubLoadedEvent object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleMarketResearchResourcesLoadedEvent(MarketResearchResourcesLoadedEvent hubLoadedEvent) {

        logger.info("processMarketResourcesLoadedEvent");
    }

    /**
     * Processes result of a question being narrated.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleQuestionNarratedEvent(QuestionNarratedEvent event) {

        logger.info("processQuestionNarratedEvent");
    }

    /**
     * Processes result of user answered question.
     * <p/>
     * This implementation only logs a message.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleQuestionAnsweredEvent(QuestionAnsweredEvent event) {

        logger.info("processQuestionAnsweredEvent");
    }

    /**
     * Processes result of user's coin balance retrieved.
     * <p/>
     * Logs the new balance and stores it in the user's billing model.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleUserBalanceRetrievedEvent(UserBalanceRetrievedEvent event) {

        // Unlike the other defaults, this one persists the coin count, so an override that does
        // not call super also skips the save. Every registered fragment runs it, so one event may
        // write the same value several times.
        logger.info("processUserBalanceRetrievedEvent // coins value: " + event.getUserCoinsAmount());
        // The whole billing model is loaded and written back, so every field except the coins
        // keeps the value read here.
        UserBillingModel userBillingModel = PreferencesController.get().loadUserBillingModel();
        userBillingModel.setUserCoins(event.getUserCoinsAmount());
        PreferencesController.get().saveUserBillingModel(userBillingModel);
    }

    /**
     * Processes result of challenge reject push.
     *
     * @param pushRejectEvent object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handlePushRejectEvent(PushRejectEvent pushRejectEvent) {

        logger.info("processChallengeRejectPush. Event: " + pushRejectEvent);
    }

    /**
     * Processes result of challenge accept push.
     *
     * @param pushAcceptEvent object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handlePushAcceptEvent(PushAcceptEvent pushAcceptEvent) {

        logger.info("processChallengeAcceptPush. Event: " + pushAcceptEvent);
    }

    /**
     * Processes result of receiving challenge push.
     *
     * @param showChallengePushDialogEvent object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleShowChallengePushDialogEvent(ShowChallengePushDialogEvent showChallengePushDialogEvent) {

        logger.info("processChallengePushReceivedDialog. Event: " + showChallengePushDialogEvent);
    }

    /**
     * Processes event to update recently played section.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleUpdateRecentlyPlayedSectionEvent(UpdateRecentlyPlayedSectionEvent event) {

        logger.info("processUpdateRecentlyPlayedSectionEvent. Event: " + event);
    }

    /**
     * Processes incoming App notices.
     *
     * @param event object with payload to process.
     */
    @SuppressWarnings("unused")
    protected void handleAppNoticeReceivedEvent(AppNoticeReceivedEvent event) {

        logger.info("processAppNoticeReceivedEvent, event: " + event);
    }
}

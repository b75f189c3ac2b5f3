/*
 * Routes push messages to screen actions, with one path for a push saved while the app was in the
 * background (read back from PushPreferences) and another for pushes delivered while it runs.
 * Several challenge and smack talk paths first ask the server for the challenge by match id
 * through ChallengeFindByMatchRequest, copy its category ids onto the push, and only then call the
 * PushView from the request callback. Foreground handling is gated by whether a game is active and
 * whether shop items are loaded. PushPreferences is the shared store for the pending background
 * push, the postponed incoming challenge, the last shown challenge id and the in-app notices, and
 * several methods clear entries there once handled.
 */
package com.jalradex.onetrivia.app.android.mvp.notifications;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;

import com.jalradex.onetrivia.app.android.gcm.BasicPushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.BaseChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;
import com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk.SmackTalkPushMessage;
import com.jalradex.onetrivia.app.android.gcm.system.SystemBroadcastPushMessage;
import com.jalradex.onetrivia.app.android.gcm.system.SystemFriendsPushMessage;
import com.jalradex.onetrivia.app.android.gcm.utils.PushHelper;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.InAppNotificationsManager;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.published.AppNoticePublishedResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengePendingResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.app_notice.published.GetAppNoticePublishedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengeFindByMatchRequest;
import com.jalradex.onetrivia.app.android.ui.activities.SplashActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.GameBaseActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.BaseResultActivity;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.InvalidStatusChallengeReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.AppNoticeReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ShowMatchResultSnackbarPushEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChallengesCountUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.models.NotificationsReminderData;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;

/**
 * Its only fields are a logger and the view; state that must last between calls is kept in
 * PushPreferences and PreferencesController.
 */
public class NotificationsPresenter extends BasePresenter {

    private Logger logger6 = Logger.getLogger(NotificationsPresenter.class);
    /**
     * Same view passed to the base class, kept with its PushView type so the push specific display
     * methods can be called; the results of every asynchronous lookup end up here.
     */
    private PushView view6;

    /**
     * Creates new instance of NotificationsPresenter
     *
     * @param context Presenter context
     * @param view Notifications view
     */
    public NotificationsPresenter(Context context, PushView view) {
        super(context, view);
        this.view6 = view;
        // Calling toString means the context must not be null, or construction throws.
        logger6.debug("Notifications presenter created: " + context.toString());
    }

    /**
     * Processes the one push saved while the app was in the background, if any. The stored push is
     * cleared after a challenge or friends push is handled for an authorized user, or after any
     * smack talk push; for a broadcast push, or when the user is not authorized, this method does
     * not clear it, so a later call sees it again.
     */
    public void handleBackgroundPush(){
        BasicPushMessage basicPushMessage = PushPreferences.get().loadBackgroundPush();
        logger6.verbose("onBackgroundPushReceived basicPushMessage: " + basicPushMessage +
                ", context: " + getContext());
        // Without braces the if guards the whole switch, so a missing stored push does nothing
        // beyond the verbose log.
        if (basicPushMessage != null)
        switch (basicPushMessage.getType()) {
            case CHALLENGE:
                if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
                    // The cast relies on getType matching the concrete class; the lookup inside
                    // runs asynchronously, so the store is cleared before the view is updated.
                    enrichChallengePush((ChallengePushMessage) basicPushMessage);
                    PushPreferences.get().saveBackgroundPush(null);
                }
                break;
            case SYSTEM_BROADCAST:
                // Broadcast pushes are only counted by InAppNotificationsManager here; nothing is
                // shown on this path.
                InAppNotificationsManager.get().trackBroadcastPushes(basicPushMessage.getMessage());
                break;
            case SYSTEM_FRIENDS:
                if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
                    handleSystemFriendsPush((SystemFriendsPushMessage) basicPushMessage);
                    PushPreferences.get().saveBackgroundPush(null);
                }
                break;
            case SMACK_TALK_MESSAGE:
                // Smack talk needs no login check here and is cleared on every call.
                handleSmackTalkPush((SmackTalkPushMessage) basicPushMessage);
                PushPreferences.get().saveBackgroundPush(null);
                break;
            default:
                logger6.error("onBackgroundPushReceived Push type is not identified.");
                break;
        }
    }

    // null and REJECTED pushes are ignored
    private void enrichChallengePush(final ChallengePushMessage pushMessage) {
        if (pushMessage != null && pushMessage.getStatus() != ChallengeStatus.REJECTED) {
            MatchParams matchParams = new MatchParams();
            matchParams.setMatchId(pushMessage.getMatchId());
            new ChallengeFindByMatchRequest(matchParams, new Callback<ChallengePendingResponse>() {
                @Override public void onSuccess(@NonNull ChallengePendingResponse challengePendingResponse) {
                    onChallengeFound(challengePendingResponse);
                }

                // A plain method of the anonymous callback, reached only through onSuccess; a
                // successful response can still carry no challenge, and that case only logs and
                // drops the push.
                public void onChallengeFound(@NonNull ChallengePendingResponse challengePendingResponse){
                    if (challengePendingResponse.getChallenge() == null) {
                        logger6.warn("Could not retrieve challenge by match id: " + challengePendingResponse.getMessage() + ", " +
                                challengePendingResponse.getErrorMessageCode());
                    } else {
                        logger6.debug("Retrieved challenge data: " + challengePendingResponse.getChallenge());
                        Challenge challenge = challengePendingResponse.getChallenge();
                        // Category ids and status from the server overwrite the push fields, so
                        // handleChallengePush switches on the current server status; for example a
                        // push that arrived as SENT whose challenge is now CANCELLED clears
                        // notifications instead of showing an invite.
                        pushMessage.setCategoryId(challenge.getCategoryId());
                        pushMessage.setSubCategoryId(challenge.getSubCategoryId());
                        pushMessage.setStatus(challenge.getStatus());

                        handleChallengePush(pushMessage);
                    }
                }

                // Errors are only logged; the caller has already cleared the background push, so
                // it is not retried.
                @Override public void onError(IError error) {
                    logger6.error("Did not retrieve challenge by match id because of error: " +
                            error.getErrorMessage());
                }
            }
            ).execute();
        } else {
            logger6.error("Processing null push message or retrieved REJECTED notification");
        }
    }

    //shows particular view depending on the status
    private void handleChallengePush(ChallengePushMessage pushMessage) {
        // A null status leads to no view call; statuses not listed, such as REJECTED, hit the
        // empty default.
        if (pushMessage != null && pushMessage.getStatus() != null) {
            logger6.debug("pushMessage.getStatus: {" + pushMessage.getStatus() + "}");
            switch (pushMessage.getStatus()) {
                case CANCELLED:
                    view6.clearNotifications();
                    break;
                case EXPIRED_SOON:
                case SENT:
                    logger6.debug("handleChallengePushSelection: context = " + getContext());
                    view6.showChallengeInvite(pushMessage);
                    break;
                case WON:
                case LOSE:
                case TIED:
                    logger6.debug("Showing results push from background");
                    // Passing true sends the result through view6.showChallengeMessage rather than
                    // the snackbar or reminder path; it starts a second lookup by the same match
                    // id.
                    handleChallengeResultPush((BaseChallengePushMessage) pushMessage, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unlike challenges, smack talk pushes are not filtered by status; the lookup only fills in
     * category ids before the banner is shown, and a missing challenge or an error leaves no
     * banner.
     */
    private void handleSmackTalkPush(final SmackTalkPushMessage pushMessage) {
        if (pushMessage == null) {
            logger6.error("Processing null push message");
        } else {
            MatchParams matchParams = new MatchParams();
            matchParams.setMatchId(pushMessage.getMatchId());

            new ChallengeFindByMatchRequest(matchParams, new Callback<ChallengePendingResponse>() {
                @Override public void onSuccess(@NonNull ChallengePendingResponse challengePendingResponse) {
                    onChallengeFound(challengePendingResponse);
                }

                public void onChallengeFound(@NonNull ChallengePendingResponse challengePendingResponse){
                    if (challengePendingResponse.getChallenge() == null) {
                        logger6.warn("Could not retrieve challenge by match id: " + challengePendingResponse.getMessage() + ", " +
                                challengePendingResponse.getErrorMessageCode());
                    } else {
                        logger6.debug("Retrieved challenge data: " + challengePendingResponse.getChallenge());
                        Challenge challenge = challengePendingResponse.getChallenge();
                        pushMessage.setCategoryId(challenge.getCategoryId());
                        pushMessage.setSubCategoryId(challenge.getSubCategoryId());
                        logger6.debug("generated push: " + pushMessage);
                        view6.showSmackTalkBanner(pushMessage);
                    }
                }

                @Override public void onError(IError error) {
                    logger6.error("Did not retrieve challenge by match id because of error: " +
                            error.getErrorMessage());
                }
            }).execute();
        }
    }

    /**
     * Opens the friend's profile straight away with the friend id from the push; a null message
     * does nothing.
     */
    private void handleSystemFriendsPush(SystemFriendsPushMessage systemFriendsMessage){
        if (systemFriendsMessage != null) {
            logger6.debug("New friend push message: " + systemFriendsMessage.toString());
            final int friendId = systemFriendsMessage.getFriendId();
            IntentLauncher.openUserProfileWithCoins(getContext(), friendId, false);
        }
    }

    /**
     * Dispatches a push that arrived while the app is running. The two flags are read once here:
     * gameToStart is true while GameManager reports an active game and shopLaunched is true once
     * shop items are loaded.
     */
    public void handleForegroundPush(BasicPushMessage basicPushMessage) {
        logger6.info("onForegroundPushReceived: " + basicPushMessage);
        boolean gameToStart = GameManager.get().isGameActive();
        boolean shopLaunched = ShopItemsManager.getInstance().isLoaded();

        if (basicPushMessage != null) {
            switch (basicPushMessage.getType()) {
                case CHALLENGE:
                    handleForegroundChallengePush((ChallengePushMessage) basicPushMessage);
                    break;

                case SYSTEM_BROADCAST:
                    // Broadcasts go straight to the view here; handleSystemBroadcastPush is the
                    // separate path that first fetches the published app notice.
                    view6.showSystemBroadcast((SystemBroadcastPushMessage) basicPushMessage);
                    break;

                case SYSTEM_FRIENDS:
                    logger6.info("Push type SYSTEM_FRIENDS is ignored: " + (gameToStart || shopLaunched));
                    // This lets the friends path through unless a game is active with the shop not
                    // loaded; handleForegroundFriendsPush then rereads both flags and also
                    // requires an authorized login, so the view is called only with no active
                    // game, the shop not loaded and an authorized user.
                    if (!gameToStart || shopLaunched) {
                        handleForegroundFriendsPush((SystemFriendsPushMessage) basicPushMessage);
                    }
                    break;

                case SMACK_TALK_MESSAGE:
                    logger6.warn("Received smack talk message push!");
                    // A foreground smack talk goes through the result lookup and ends in
                    // onSmackTalkPushReceived. A background one instead shows a banner in
                    // handleSmackTalkPush.
                    handleChallengeResultPush((BaseChallengePushMessage) basicPushMessage, false);
                    break;
                default:
                    logger6.error("handleForegroundPush Push type is not identified.");
                    break;
            }
        }
    }

    /**
     * Statuses are taken as carried by the push, unlike the background path, which replaces them
     * with the server's; only the result statuses trigger a server lookup here.
     */
    private void handleForegroundChallengePush(ChallengePushMessage challengePushMessage) {
        logger6.info("processChallengeForegroundPush. Push message: " + challengePushMessage);
        boolean gameToStart = GameManager.get().isGameActive();
        boolean shopLaunched = ShopItemsManager.getInstance().isLoaded();

        switch (challengePushMessage.getStatus()) {
            case CANCELLED:
                logger6.info("Received challenge foreground push with status CANCELLED.");

                // Cancelling notifies listeners of an invalid challenge and drops any postponed
                // incoming push, so showPostponedChallengePush does not later offer a stale
                // invite.
                ChallengeEventBus.getInstance().post(new InvalidStatusChallengeReceivedEvent());

                PushPreferences.get().saveChallengeIncomingPostponedPush(null);
                break;
            case SENT:
                logger6.info("Received challenge foreground push with status SENT.");
                // SENT invites are handed to a service through IntentLauncher instead of the view.
                IntentLauncher.startChallengePushService(getContext(), challengePushMessage);
                break;
            case EXPIRED_SOON:
                logger6.debug("Received challenge foreground push with status: " + challengePushMessage.getStatus());
                // EXPIRED_SOON goes to the view's result display directly, without fetching
                // category ids.
                view6.showChallengeResult(challengePushMessage);
                break;
            case WON:
            case LOSE:
            case TIED:
                logger6.info("Received challenge foreground push with status: " + challengePushMessage.getStatus() + ".");
                logger6.info("Push type on match results (WIN, LOST, TIED) is ignored: " + (gameToStart || shopLaunched));
                // Results are shown only with no active game and the shop not loaded; false
                // selects the foreground display in showChallengeResult.
                if (!gameToStart && !shopLaunched) {
                    handleChallengeResultPush((BaseChallengePushMessage) challengePushMessage, false);
                }
                break;
            default:
                break;
        }
    }

    //receive a challenge by match id to get the category ids
    private void handleChallengeResultPush(final BaseChallengePushMessage challengePushMessage,
                                           final boolean fromBackground) {
        // Requires a positive match id; for example a push with match id 0 only logs and no
        // request is sent.
        if (challengePushMessage != null && challengePushMessage.getMatchId() > 0) {
            MatchParams matchParams = new MatchParams();
            matchParams.setMatchId(challengePushMessage.getMatchId());

            new ChallengeFindByMatchRequest(matchParams, new Callback<ChallengePendingResponse>() {
                @Override public void onSuccess(@NonNull ChallengePendingResponse challengePendingResponse) {
                    onChallengeFound(challengePendingResponse);
                }

                public void onChallengeFound(@NonNull ChallengePendingResponse challengePendingResponse){
                    Challenge challenge = challengePendingResponse.getChallenge();
                    logger6.debug("Challenge push message: " + challengePushMessage);
                    if (challenge == null) {
                        logger6.error("Could not retrieve challenge with match id: " + challengePushMessage.getMatchId());
                    } else {
                        // Only category ids are copied here; the status stays as received in the
                        // push.
                        challengePushMessage.setCategoryId(challenge.getCategoryId());
                        challengePushMessage.setSubCategoryId(challenge.getSubCategoryId());

                        // The concrete type decides the target: challenge pushes go to
                        // showChallengeResult, smack talk pushes to onSmackTalkPushReceived, and
                        // any other subtype is dropped after its ids were set.
                        if (challengePushMessage instanceof ChallengePushMessage) {
                            logger6.debug("challengePushMessage instanceof ChallengePushMessage");
                            showChallengeResult((ChallengePushMessage) challengePushMessage, fromBackground);
                        } else if (challengePushMessage instanceof  SmackTalkPushMessage) {
                            logger6.debug("challengePushMessage instanceof SmackTalkPushMessage");
                            view6.onSmackTalkPushReceived((SmackTalkPushMessage)challengePushMessage);
                        }
                    }
                }

                // Errors only log, so no view call happens for this push.
                @Override public void onError(IError error) {
                    logger6.error(error.getErrorMessage());
                }
            }).execute();
        } else {
            logger6.debug("Null push message passed.");
        }
    }

    /**
     * The fromBackground flag from handleChallengeResultPush picks between a message on the view
     * and the screen dependent path in showResultPush.
     */
    private void showChallengeResult(ChallengePushMessage challengePushMessage, boolean fromBackground) {
        if (fromBackground) {
            logger6.debug("Showing results push from background");
            view6.showChallengeMessage(challengePushMessage);
        } else {
            logger6.debug("Showing results push from foreground");
            showResultPush(challengePushMessage);
        }
    }

    public void showResultPush(final ChallengePushMessage challengePushMessage) {
        // The current context decides the display: on a result or game screen the push is posted
        // on the event bus as a ShowMatchResultSnackbarPushEvent, elsewhere the view shows a
        // reminder.
        if (getContext() instanceof BaseResultActivity || getContext() instanceof GameBaseActivity) {
            ChallengeEventBus.getInstance().post(new ShowMatchResultSnackbarPushEvent(challengePushMessage));
        } else {
            view6.showChallengeReminder(challengePushMessage);
        }
    }

    private void handleForegroundFriendsPush(SystemFriendsPushMessage systemFriendsMessage) {
        boolean gameToStart = GameManager.get().isGameActive();
        boolean shopLaunched = ShopItemsManager.getInstance().isLoaded();
        logger6.debug("systemFriendsMessage != null && !gameToStart && !shopLaunched: " + (systemFriendsMessage == null || gameToStart || shopLaunched));
        // All four conditions must hold for the view call: message present, no active game, shop
        // not loaded and an authorized login.
        if (systemFriendsMessage != null && !gameToStart && !shopLaunched && Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            view6.showSystemFriends(systemFriendsMessage, false);
        }
    }

    /**
     * Shows an incoming challenge dialog at most once per challenge id. The count update event is
     * posted first on every call, even when the dialog is skipped.
     */
    public void showChallengePushDialog(final ChallengePushModel pushModel) {
        ChallengeEventBus.getInstance().post(new ChallengesCountUpdatedEvent());

        logger6.debug("onChallengePushDialogRequested pushModel: " + pushModel);
        // The id stored in PushPreferences acts as a duplicate guard: if it is 42 and the push
        // also has challenge id 42, nothing is shown and the postponed push is kept; a different
        // id is stored before the view is called.
        if (pushModel != null && pushModel.getPushMessage() != null && PushPreferences.get().getChallengeId() != pushModel.getPushMessage().getChallengeId()) {
            logger6.info("onChallengePushDialogRequested true");
            PushPreferences.get().setChallengeId(pushModel.getPushMessage().getChallengeId());
            logger6.debug("Current context: " + view6);
            view6.showChallenge(getContext(), pushModel);
            // Clearing after showing stops showPostponedChallengePush from offering the same
            // invite again.
            PushPreferences.get().saveChallengeIncomingPostponedPush(null);
        }
    }

    //show challenge incoming postponed pushes with SENT status
    public void showPostponedChallengePush(){
        // Postponed invites stay in storage while a game is active, so a later call after the game
        // can still show them.
        if (!GameManager.get().isGameActive()) {
            final ChallengePushModel postponedPushModel = PushPreferences.get().loadChallengeIncomingPostponedPush();
            if (postponedPushModel != null) {
                logger6.info("Show challenge incoming postpones pushes with SENT status incoming postponed push read: " + postponedPushModel);
                // The push's match id is used to ask the server whether the invite is still open
                // before any dialog appears.
                checkPostponedChallengePush(postponedPushModel, postponedPushModel.getPushMessage().getMatchId());
            }
        }
    }

    //this method calls a server to check if the challenge is receive is up to date
    private void checkPostponedChallengePush(final ChallengePushModel model, final int matchId) {

        // Unlike the other lookups, this one builds the params through the constructor that takes
        // the match id.
        MatchParams matchParams = new MatchParams(matchId);

        new ChallengeFindByMatchRequest(matchParams, new Callback<ChallengePendingResponse>() {
            @Override public void onSuccess(@NonNull ChallengePendingResponse challengeTicketResponse) {
                onChallengeStatusFound(challengeTicketResponse);
            }

            public void onChallengeStatusFound(@NonNull ChallengePendingResponse challengeTicketResponse){
                if (challengeTicketResponse.getChallenge() != null) {
                    //receive a challenge
                    ChallengeStatus status = challengeTicketResponse.getChallenge().getStatus();
                    logger6.debug("Retrieved challenge successfully!");
                    logger6.debug("Push challenge status: " + status.getStatus());
                    //if match status is still SENT show the dialog, otherwise, brush the send delayed push from the storage
                    if (status == ChallengeStatus.SENT) {
                        // Only a still SENT challenge reaches showChallengePushDialog, which then
                        // applies its own duplicate check by challenge id.
                        showChallengePushDialog(model);
                    } else {
                        PushPreferences.get().saveChallengeIncomingPostponedPush(null);
                    }
                } else {
                    // A missing challenge or a request error leaves the postponed push stored, so
                    // the next call to showPostponedChallengePush checks it again.
                    logger6.debug("Retrieved challenge with null response: " + challengeTicketResponse.getMessage());
                }
            }

            @Override public void onError(IError error) {
                logger6.debug("Retrieved challenge with null response: " + error.getErrorMessage());
            }
        }).execute();
    }

    //Displays popups with notifications reminder in the following cases:
    //1. reminderData.isPopupShown() == false
    //2. if case remind later was chosen, we show the dialog once more because of InAppNotificationsManager.get().isNotificationsReminderPopupRequired()
    public void showNotificationsReminder() {
        // Returns early when system notifications are already on, or when the context is a game or
        // splash activity; only after both checks is the stored reminder state read.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getContext());
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

        if (areNotificationsEnabled) {
            logger6.debug("Notifications are already enabled");
            return;
        }

        if ((getContext() instanceof GameBaseActivity) || (getContext() instanceof SplashActivity)) {
            logger6.error("Wrong context to show notifications reminder dialog");
            return;
        }

        NotificationsReminderData reminderData = PreferencesController.get().getNotificationsReminderData();
        logger6.debug("Reminder data: " + reminderData);

        logger6.debug("reminderData.isPopupShown {" + reminderData.isPopupShown() + "}, PreferencesController.get().getGamesPlayedCount() {" + PreferencesController.get().getGamesPlayedCount() + "}");
        // The popup is shown on the first call with notifications off. After that it is shown
        // again only when the manager requires it and the user chose remind later. The shown flag
        // is persisted and remind later cleared, so it is not repeated until remind later is chosen
        // again.
        if (!reminderData.isPopupShown() || (InAppNotificationsManager.get().isNotificationsReminderPopupRequired() && reminderData.isPopupShown() && reminderData.isRemindLaterChosen())) {
            view6.refreshView();
            // The day from the stored data is carried over unchanged; only the two flags are
            // rewritten.
            PreferencesController.get().setNotificationsReminderData(new NotificationsReminderData(reminderData.getDay(), true, false));
        }
    }

    /**
     * Fetches the currently published app notice and decides from it whether the broadcast should
     * also show that notice. The message passed in is only handed back to the view together with
     * the decision flag.
     */
    public void handleSystemBroadcastPush(final SystemBroadcastPushMessage message){
        GetAppNoticePublishedRequest appNoticePublishedRequest = new GetAppNoticePublishedRequest(new Callback<AppNoticePublishedResponse>() {
            @Override public void onSuccess(@NonNull AppNoticePublishedResponse appNoticePublishedResponse) {
                onAppNoticeFound(appNoticePublishedResponse);
            }

            public void onAppNoticeFound(@NonNull AppNoticePublishedResponse appNoticePublishedResponse){
                boolean shouldShow = false;
                //receive published app notice
                logger6.warn("appNoticePublishedResponse: " + appNoticePublishedResponse);
                final AppNotice appNotice = appNoticePublishedResponse.getResponse();

                if (appNotice != null) {
                    logger6.warn("Received app notice: " + appNotice);
                    List<AppNotice> previousNotices = PushPreferences.get().loadPrevInAppNotices();
                    logger6.info("new app notice: " + appNotice);
                    logger6.info("last app notice: " + previousNotices);

                    // checkIfOverridingNeeded is called twice with the same arguments, once for
                    // this log and once for the decision below.
                    logger6.info("checkIfOverridingNeeded: " + PushHelper.checkIfOverridingNeeded(previousNotices, appNotice));

                    // Only a notice that PushHelper reports as overriding the stored ones is saved
                    // both as the last notice and as the notice to show, and only then is the flag
                    // true.
                    if (PushHelper.checkIfOverridingNeeded(previousNotices, appNotice)) {
                        PushPreferences.get().saveLastInAppNotice(appNotice);
                        PushPreferences.get().saveInAppNoticeToShow(appNotice);
                        shouldShow = true;
                    }

                    // The received event is posted for any non-null notice, whether or not it was
                    // saved.
                    ChallengeEventBus.getInstance().post(new AppNoticeReceivedEvent());
                    view6.showSystemBroadcastWithFlag(message, shouldShow);
                } else {
                    // Without a notice the broadcast is still shown, with the flag false.
                    view6.showSystemBroadcastWithFlag(message, false);
                    logger6.error("GetAppNoticePublishedRequest, appNotice is null, error: " +
                            appNoticePublishedResponse.getMessage() + ", error code: " +
                            appNoticePublishedResponse.getErrorMessageCode());
                }
            }

            // On a request error the view is not called at all, so the broadcast is not shown on
            // this path.
            @Override public void onError(IError error) {
                logger6.error("GetAppNoticePublishedRequest, onError(), error: " + error.getErrorMessage());
            }
        });

        // The result arrives in the callback above once the request is executed here.
        appNoticePublishedRequest.execute();
    }
}

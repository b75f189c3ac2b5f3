/*
 * Holds the app-wide game session state in one lazily created instance: the active match and
 * opponent, the queue client for live matches, the opponent's answers per question, invitation
 * texts keyed by games count, and flags for mode, loading and activity. Before a challenge,
 * callers either configure a live match through setRabbitMQParams or pass a finished match to
 * setOpponentResultsForFurtherMatch, and getGameModeAccordingToOpponentResults then picks the
 * mode. Invitation texts arrive asynchronously from loadInvitationDetails and are indexed by
 * obtainInvitationEventsMap. Abandoned matches are reported with a fail request, which drops the
 * id from the stored interrupted list on success, and resetGameParams clears per-game state.
 */
package com.jalradex.onetrivia.app.android.managers.game;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.mvp.game.model.AnswerPublisher;
import com.jalradex.onetrivia.app.android.network.rabbitmq.GameQueueClient;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UpdatedUserStatusParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.invitations.InvitationMessage;
import com.jalradex.onetrivia.app.android.network.api.models.responses.invitations.InvitationMessageResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.invitations.InvitationTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchPlayer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;
import com.jalradex.onetrivia.app.android.network.api.requests.invitation.GetInvitationMessageRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchFailRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.status.UpdatedUserStatusRequest;
import com.jalradex.onetrivia.app.android.ui.sections.game.preload.ImagePreloader;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

@SuppressWarnings("unused")
public class GameManager {

    /**
     * Match saved by saveActiveMatch; its id backs getLastMatchId and isMatchActiveNow.
     */
    private Match currentMatch;

    /**
     * -1 until an opponent is known, while resetGameParams sets it to 0 rather than -1.
     */
    private int currentOpponentId = -1;

    /**
     * Can differ from currentMatch's id, because saveActiveMatchId changes only this field.
     */
    private int currentMatchId = -1;

    /**
     * Created lazily and then reused; no code here sets it back to null.
     */
    private GameQueueClient socketConnection;

    /**
     * Question id to the opponent's answer; null until setOpponentResultsForFurtherMatch sees a
     * match with players, and nulled again by resetGameParams.
     */
    private HashMap<Integer, PlayerResult> opponentResultsMap;

    private List<InvitationMessage> invitationMessages;

    /**
     * Games count to translation, rebuilt from invitationMessages; with duplicate counts the later
     * message wins.
     */
    private HashMap<Integer, InvitationTranslation> invitationEventsMap;

    /**
     * Last level recorded by updateLvlUpGamesCountIfExist, compared with the next value to spot a
     * level-up.
     */
    private int currentLevelInCategory = 0;

    private boolean loginPopupShown;

    private GameMode gameMode = GameMode.SOLO;

    private boolean failedOnLoading;

    private boolean challengeSenderScreenActive;

    private boolean gameActive;

    private boolean resourcesForMatchLoaded;

    private static Logger logger = Logger.getLogger(GameManager.class);

    private GameManager() {
        // do nothing
    }

    /**
     * INSTANCE is built once, the first time get() touches Holder, relying on class
     * initialization.
     */
    private static class Holder {
        static final GameManager INSTANCE = new GameManager();
    }

    public static GameManager get() {
        return Holder.INSTANCE;
    }

    /**
     * Creates a client with no match set up if none exists, otherwise returns the existing one for
     * whatever match it was last set up with.
     */
    public GameQueueClient getRabbitMQSocketConnection() {
        if (socketConnection == null) {
            socketConnection = new GameQueueClient();
        }
        return socketConnection;
    }

    /**
     * Stores the opponent id, then either builds a client with the match data or reconfigures the
     * existing one, so at most one client exists.
     */
    public GameQueueClient setRabbitMQParams(int matchId, int userId, int opponentId, long time, String gameQueueName) {
        currentOpponentId = opponentId;
        if (socketConnection == null) {
            socketConnection = new GameQueueClient(matchId, userId, opponentId, time, gameQueueName);
        } else {
            socketConnection.setupMatch(matchId, userId, opponentId, time, gameQueueName);
        }

        return socketConnection;
    }

    public int getLastMatchId() {
        return currentMatch != null ? currentMatch.getId() : -1;
    }

    public int getCurrentOpponentId() {
        // Once a client exists its opponent id wins, so later values written by
        // setOpponentResultsForFurtherMatch or resetGameParams are not returned here.
        return socketConnection != null ? socketConnection.getOpponentId() : currentOpponentId;
    }

    /**
     * @param match Match instance with opponent results
     */
    public void setOpponentResultsForFurtherMatch(Match match) {
        // With a null match or null player list nothing changes and any earlier map stays in
        // place.
        if (match != null && match.getPlayers() != null) {
            opponentResultsMap = new HashMap<>();

            // Takes any player whose id differs from the logged-in profile's; if several do, the
            // last one in the list becomes the opponent.
            for (MatchPlayer player : match.getPlayers()) {
                if (player.getUserId() != PreferencesController.get().loadProfile().getProfile().getUserId()) {
                    currentOpponentId = player.getUserId();
                }
            }

            List<PlayerResult> results = match.getPlayerAnswers();

            logger.info("setOpponentResultsForFurtherMatch(): results size = " + results.size());

            // Keeps only the chosen opponent's answers keyed by question id; a repeated question
            // id keeps the last answer.
            for (PlayerResult result : results) {
                if (result.getUserId() == currentOpponentId) {
                    opponentResultsMap.put(result.getQuestionId(), result);
                }
            }

        }
    }

    public HashMap<Integer, PlayerResult> getOpponentResultsMap() {
        return opponentResultsMap;
    }

    /**
     * Example with 10 questions and syncGame false: a map of 7 answers gives CHALLENGE_ASYNC, a
     * map of 10 gives CHALLENGE_ASYNC_FULL_GHOST, and a null map also gives
     * CHALLENGE_ASYNC_FULL_GHOST because the null check fails the whole condition.
     */
    public GameMode getGameModeAccordingToOpponentResults(final Match match, final boolean syncGame) {
        if (match == null || match.getQuestions() == null || match.getQuestions().isEmpty()) return GameMode.SOLO;
        else if (syncGame) return GameMode.CHALLENGE_SYNC;
        else return opponentResultsMap != null
                && opponentResultsMap.size() != match.getQuestions().size() ?
                GameMode.CHALLENGE_ASYNC :
                GameMode.CHALLENGE_ASYNC_FULL_GHOST;
    }

    /**
     * Language id is 1 by default, 2 for "es-us" and 3 for "ca-fr"; the request runs
     * asynchronously, so the list and map are filled only later, on success.
     */
    public void loadInvitationDetails() {
        // if locale is english
        int languageId = 1;

        // if locale is spanish
        if (LocaleHelper.getLocaleCode().equals("es-us")) {
            languageId = 2;
        } else if (LocaleHelper.getLocaleCode().equals("ca-fr")) {
            languageId = 3;
        }

        logger.info("Language id: " + languageId);

        new GetInvitationMessageRequest(languageId, new Callback<InvitationMessageResponse>() {
            @Override
            public void onSuccess(@NonNull InvitationMessageResponse response) {
                // A null payload counts as a server-side error and leaves earlier messages in
                // place.
                if (response.getResponse() == null) {
                    logger.info("Invitation received with error: " + response.getMessage() + ", " + response.getErrorMessageCode());
                } else {
                    invitationMessages = response.getResponse();
                    logger.info("Invitation response: " + invitationMessages);

                    obtainInvitationEventsMap();
                }
            }

            @Override
            public void onError(IError error) {
                logger.error("Invitation received with error: " + error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * On a null or empty list it only logs, leaving any existing map untouched; otherwise the same
     * map object is cleared and refilled.
     */
    public void obtainInvitationEventsMap() {
        if (invitationMessages == null || invitationMessages.isEmpty()) {
            logger.error("Invitation messages list is empty");
        } else {
            if (invitationEventsMap == null) {
                invitationEventsMap = new HashMap<>();
            } else {
                invitationEventsMap.clear();
            }

            for (InvitationMessage message : invitationMessages) {
                invitationEventsMap.put(message.getGamesCount(), message.getTranslation());
            }
        }
    }

    /**
     * Returns null both when the map was never built and when no invitation exists for that count.
     */
    public InvitationTranslation getInvitationForGame(int gameNumber) {
        if (invitationEventsMap == null) {
            logger.info("Invitation events map is null");
            return null;
        } else {
            logger.info("Invitations map: " + invitationEventsMap.toString());
            return invitationEventsMap.get(gameNumber);
        }
    }

    /**
     * Breaks after the first entry, so the list holds at most one translation, chosen by HashMap
     * iteration order.
     */
    private List<InvitationTranslation> getInvitationTranslationsAsList() {
        List<InvitationTranslation> list = new ArrayList<>();
        Set<Map.Entry<Integer, InvitationTranslation>> entries = invitationEventsMap.entrySet();

        for (Map.Entry<Integer, InvitationTranslation> entry : entries) {
            list.add(entry.getValue());
            break;
        }

        return list;
    }

    /**
     * Without loaded messages it builds a placeholder from local strings for title, accept and
     * reject; otherwise the fifth message is used for the CANADA server type and the first for
     * every other type.
     */
    public InvitationMessage getFirstInvitationAvailable(Context context) {
        InvitationMessage plug;

        if (invitationMessages == null || invitationMessages.isEmpty()) {
            plug = new InvitationMessage();
            InvitationTranslation plugInvitation = new InvitationTranslation();
            plugInvitation.setTitle(context.getString(R.string.sign_up));
            plugInvitation.setAcceptText(context.getString(R.string.btn_ok));
            plugInvitation.setRejectText(context.getString(R.string.back));
            plug.setTranslation(plugInvitation);

            return plug;
        }

        if (Api.getServerType() == Api.ServerType.CANADA) {
            return invitationMessages.get(4);
        } else {
            return invitationMessages.get(0);
        }
    }

    /**
     * totalScore is used as the games-played key; after removal getInvitationForGame returns null
     * for that count, so the invitation is not offered again.
     */
    public void checkInvitationAsShown(int totalScore) {
        logger.info("checkInvitationAsShown: games played {" + totalScore +"}");
        if (invitationEventsMap.get(totalScore) != null) {
            invitationEventsMap.remove(totalScore);
        }
    }

    /**
     * Counts a level-up game only when the level rose and this is not the trial run, then always
     * stores the new level; e.g. old 2, new 3 counts, while old 3, new 3 does not, and with the
     * initial 0 any positive level counts.
     */
    public void updateLvlUpGamesCountIfExist(int currentLevel) {
        final int oldLevelValue = get().getCurrentLevelInCategory();

        logger.info("got into updateLvlUpGamesCountIfExist(). New level value: "
                + currentLevel + ", old level value: " + oldLevelValue);

        if (currentLevel > oldLevelValue
                && !get().isTrialRunGame()) {
            PreferencesController.get().updateGamesWithLevelUpCount();
        } else {
            logger.info("There was no level increase in current category");
        }

        get().setCurrentLevelInCategory(currentLevel);
    }

    /**
     * Each stored positive id is failed on a new thread, while the stored list is cleared on the
     * calling thread without waiting for those requests, so ids leave storage even if a request
     * later errors.
     */
    public void closeAllInterruptedMatches() {
        Set<Integer> interruptedMatchIds = PreferencesController.get().loadInterruptedMatchIds();

        if (!interruptedMatchIds.isEmpty()) {
            Observable
                    .from(interruptedMatchIds)
                    .subscribeOn(Schedulers.newThread())
                    .filter((Integer id) -> id > 0)
                    .subscribe((Integer id) -> {
                                failCachedMatch(id);
                                logger.info("Failing match with id: " + id);
                            },
                            throwable -> logger.error("Could not fail match: " + throwable.getMessage()),
                            () -> logger.info("All matches were failed successfully"));

            PreferencesController.get().clearInterruptedMatchesList();
        }
    }

    /**
     * Removes the id only when it is still stored, which after closeAllInterruptedMatches has
     * already cleared the list is usually not the case.
     */
    private void removeFailedMatchFromCache(int matchId) {
        if (PreferencesController.get().loadInterruptedMatchIds().contains(matchId)) {
            PreferencesController.get().removeMatchIdFromList(matchId);
        }
    }

    /**
     * Resets the answer publisher and sends the fail request; if a game was flagged active it also
     * tells the server the user is not busy and clears the flag.
     */
    public void failCachedMatch(final int matchId) {
        AnswerPublisher.getInstance().reset();

        logger.info("failCachedMatch() called for " + matchId);
        executeMatchFailRequest(matchId);

        if (get().isGameActive()) {
            invalidateUserStatusAsBusy(false);
            get().setGameActive(false);
        }
    }

    /**
     * Uses the saved match's id, or -1 when no match is saved.
     */
    public void executeMatchFailRequest() {
        executeMatchFailRequest(get().getLastMatchId());
    }

    /**
     * Runs asynchronously; only a successful response removes the id from the stored interrupted
     * list, and failures are just logged.
     */
    public void executeMatchFailRequest(int matchId) {

        // MatchParams object

        MatchParams params = new MatchParams();
        params.setMatchId(matchId);

        // Api request

        new MatchFailRequest(params, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse result) {
                if (result.getSuccess()) {
                    removeFailedMatchFromCache(matchId);
                    logger.debug("Match failed successfully");
                } else {
                    logger.error(result.getMessage());
                }
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Sends the busy flag to the server; the outcome is only logged and no local state changes.
     */
    public void invalidateUserStatusAsBusy(boolean busy) {
        logger.info("invalidateUserStatusAsBusy");

        // UpdatedUserStatusParams object

        UpdatedUserStatusParams params = new UpdatedUserStatusParams();
        params.setBusy(busy);

        // Api request

        new UpdatedUserStatusRequest(params, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse result) {
                if (result.getSuccess()) {
                    logger.debug("Updated user status for busy = " + busy + " successfully");
                } else {
                    logger.error("Status is not updated");
                }

            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Anything other than LOSE or WON, including TIED, yields the tied text.
     */
    @StringRes
    public int getChallengeStatusText(ChallengeStatus status) {
        int challengeStatus = R.string.challenge_menu_status_tied;

        switch (status) {
            case LOSE: {
                challengeStatus = R.string.challenge_menu_status_lost;
                break;
            }
            case WON: {
                challengeStatus = R.string.challenge_menu_status_won;
                break;
            }
        }

        return challengeStatus;
    }

    /**
     * Defaults to the won color; only LOSE and TIED change it.
     */
    @ColorRes
    public int getChallengeStatusColor(ChallengeStatus status) {
        int colorId = R.color.colorChallengeWon;

        switch (status) {
            case LOSE: {
                colorId = R.color.colorChallengeLost;
                break;
            }
            case TIED: {
                colorId = R.color.colorChallengeTied;
                break;
            }
        }

        return colorId;
    }

    // getter, setters

    public List<InvitationMessage> getInvitationMessages() {
        return invitationMessages;
    }

    public void saveInvitationMessages(List<InvitationMessage> invitationMessages) {
        this.invitationMessages = invitationMessages;
    }

    public int getCurrentMatchId() {
        return currentMatchId;
    }

    public Match getActiveMatch() {
        return currentMatch;
    }

    public void saveActiveMatchId(int matchId) {
        currentMatchId = matchId;
    }

    /**
     * Keeps currentMatchId in step with the match; passing null resets the id to -1.
     */
    public void saveActiveMatch(Match match) {
        currentMatch = match;
        currentMatchId = match != null ? match.getId() : -1;
    }

    /**
     * Compares against the saved match object's id, not currentMatchId.
     */
    public boolean isMatchActiveNow(int matchId) {
        return getActiveMatch() != null && matchId == getActiveMatch().getId();
    }

    /**
     * Authorized users get the challenge type only in CHALLENGE_SYNC and the solo type in every
     * other mode, including async challenges; anyone else gets the guest type.
     */
    public ImageSizesHelper.GameResultImage.GameResultsType getResultsScreenType() {
        return LoginManager.getInstance().isUserLoggedInAsAuthorizedUser() ?
                get().getGameMode() == GameMode.CHALLENGE_SYNC ?
                        ImageSizesHelper.GameResultImage.GameResultsType.USER_CHALLENGE :
                        ImageSizesHelper.GameResultImage.GameResultsType.USER_SOLO :
                ImageSizesHelper.GameResultImage.GameResultsType.GUEST;
    }

    /**
     * True only when exactly one game has been played by a user not logged in as authorized; the
     * same test as isTrialRunGame.
     */
    public boolean afterFirstGame() {
        return PreferencesController.get().getGamesPlayedCount() == 1
                && !Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser();
    }

    public boolean isLoginPopupShown() {
        return loginPopupShown;
    }

    public void setLoginPopupShown(boolean loginShown) {
        this.loginPopupShown = loginShown;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        logger.debug("Setting game mode: " + gameMode);
        this.gameMode = gameMode;
    }

    private int getCurrentLevelInCategory() {
        return currentLevelInCategory;
    }

    public void setCurrentLevelInCategory(int currentLevel) {
        this.currentLevelInCategory = currentLevel;
    }

    public boolean isTrialRunGame() {
        return PreferencesController.get().getGamesPlayedCount() == 1
                && !Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser();
    }

    public boolean isGameActive() {
        return gameActive;
    }

    public void setGameActive(boolean gameActive) {
        logger.info("set game active: " + gameActive);
        this.gameActive = gameActive;
    }

    public boolean isResourcesForMatchLoaded() {
        return resourcesForMatchLoaded;
    }

    public void setResourcesForMatchLoaded(boolean resourcesForMatchLoaded) {
        this.resourcesForMatchLoaded = resourcesForMatchLoaded;
    }

    /**
     * Returns flags to defaults, the mode to SOLO, drops preloaded images and opponent answers,
     * and sets the opponent id to 0; the saved match, match id, queue client and invitations are
     * left as they are.
     */
    public void resetGameParams() {
        setFailedOnLoading(false);
        setGameActive(false);
        setGameMode(GameMode.SOLO);
        setResourcesForMatchLoaded(false);

        ImagePreloader.getInstance().clearImages();

        if (opponentResultsMap != null) {
            opponentResultsMap = null;
        }

        currentOpponentId = 0;
    }

    public void setFailedOnLoading(boolean failed) {
        logger.info("setFailedOnLoading(" + failed + ")");
        failedOnLoading = failed;
    }

    public boolean isFailedOnLoading() {
        return failedOnLoading;
    }

    public boolean isChallengeSenderScreenActive() {
        return challengeSenderScreenActive;
    }

    public void setChallengeSenderScreenActive(boolean challengeSenderScreenActive) {
        this.challengeSenderScreenActive = challengeSenderScreenActive;
    }
}

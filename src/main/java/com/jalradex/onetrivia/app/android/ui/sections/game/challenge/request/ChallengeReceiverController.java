/*
 * Handles the recipient side of a challenge, built from either a push message or a challenge
 * model. acceptChallenge and rejectChallenge first decide from the creation time whether a
 * synchronous game is still possible. If it is, they open the RabbitMQ socket and attach
 * socketListener, and then send the HTTP request. A successful accept caches the first question's
 * images, saves the match and its categories, and in sync mode sends ACCEPT plus START_GAME once
 * images are ready. A START command then leads to tournament mode, while timer expiry leads to
 * ghost mode. Progress goes out through the callback and the challenge event bus; syncAllowed,
 * match, startGamePending and imagesCached carry state between these steps.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.network.rabbitmq.GameQueueClient;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeAcceptParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeRejectParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengeRejectRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengesAcceptRequest;
import com.jalradex.onetrivia.app.android.network.callback.PartialStatusListener;
import com.jalradex.onetrivia.app.android.ui.sections.game.preload.ImagePreloader;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.GameCreationErrorReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.StartGhostModeEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.StartTournamentModeEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.ErrorReportRequestedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.InvalidStatusChallengeReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.PushAcceptEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.PushRejectEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChallengesCountUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChallengeReceiverController {

    private Logger log = Logger.forClass(ChallengeReceiverController.class);
    /**
     * Set at the start of each accept or reject from isChallengeFresh; decides whether the socket
     * is set up and whether messages are sent on it.
     */
    private boolean syncAllowed;
    /**
     * Each constructor sets one of these two and leaves the other null; ids and creation time are
     * read from whichever is set.
     */
    private ChallengePushMessage pushMessage;
    private Challenge challenge;
    private ChallengeReceiverCallback callback;
    private ChallengeEventBus bus = ChallengeEventBus.getInstance();
    /**
     * Assigned only when sync is allowed, so it stays null in async mode; its uses check
     * syncAllowed or null.
     */
    private GameQueueClient socket;
    /**
     * Set from a successful accept response and carried by the ghost and tournament events; null
     * before that.
     */
    private Match match;
    /**
     * startGamePending marks that ACCEPT was sent and START_GAME may still wait on images;
     * imagesCached is set when the first question's preload completes.
     */
    private volatile boolean startGamePending, imagesCached;
    // Колбэк на сокетный сервер
    private PartialStatusListener socketListener = new PartialStatusListener() {
        // Cancels both timers so neither can fall back to ghost mode. The listener is cleared from
        // the socket before the tournament event is posted.
        @Override
        public void onStartCommandReceived() {
            log.info("Challenge receiver: onStartCommandReceived");
            // Получена команда на старт игры
            expirationTimer.cancel();
            extraWaitingTimer.cancel();
            if (getCallback() != null) {
                getCallback().onStopped();
            }
            socket.setReceiverCallback(null);
            startTournamentMode(true);
        }

        @Override
        public void onWaitReceived() {
            // Получена команда 'WAIT'; оппоненту нужно немного времени на кеширование картинок
            log.warn("onWaitReceived - opponent needs extra time to cache all necessary resources for match");
            expirationTimer.cancel(); // Останавливаем текущий таймер и запускаем таймер ожидания кеширования
            // Like the 10 s timer, its expiry ends in ghost mode.
            extraWaitingTimer.start();
        }

        // Only switches to async mode and clears the listener; the timers are not cancelled here,
        // so one already running still calls startGhostMode when it finishes.
        @Override
        public void onOpponentDisconnected() {
            log.warn("Disconnect received. Opponent has probably started game on his own.");
            setSocketListener(null);
            GameManager.get().setGameMode(GameMode.CHALLENGE_ASYNC);
        }
    };
    /**
     * 10 s window with 1 s ticks that do nothing. It is started after ACCEPT is sent and cancelled
     * by START, WAIT, an accept error, startTournamentMode or stopExpirationTimer.
     */
    private CountDownTimer expirationTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) { }

        // Если команда START за отведённое время не пришла, переводим игру в асинхронный режим
        @Override
        public void onFinish() {
            log.info("challenge expirationTimer expired");
            startGhostMode();
        }
    };
    /**
     * 20 s window started on WAIT; only START or stopExtraWaitingTimer cancel it.
     */
    private CountDownTimer extraWaitingTimer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) { }

        @Override
        public void onFinish() {
            log.info("challenge extraWaitingTimer expired");
            startGhostMode();
        }
    };

    /**
     * The request dialog uses this form, passing the push message from its parsed
     * ChallengePushModel.
     */
    public ChallengeReceiverController(ChallengePushMessage pushMessage) {
        this.pushMessage = pushMessage;
        log.info("ChallengeReceiverController initialized with a pushMessage: " + pushMessage);
    }

    public ChallengeReceiverController(Challenge challenge) {
        this.challenge = challenge;
        log.info("ChallengeReceiverController initialized with a challenge model: " + challenge);
    }

    // Определяем pushMessage-синхронность
    private void setUpGameParameters() {
        log.info("Setting up game parameters");
        // Reads syncAllowed, so callers must set it first. The challenge model is used when
        // present, otherwise the push message. The listener is attached after the socket is
        // obtained, because setSocketListener dereferences socket.
        if (syncAllowed) {
            log.info("Ready to sync. Ready to sockets initialization");
            if (challenge != null) {
                initSocketsFromChallenge(challenge);
            } else {
                initSocketsFromPush(pushMessage);
            }
            setSocketListener(socketListener);
            GameManager.get().setGameMode(GameMode.CHALLENGE_SYNC);
        } else {
            log.info("Sync time period expired. Starting async game");
            GameManager.get().setGameMode(GameMode.CHALLENGE_ASYNC);
        }
    }

    // Инициализация сокета
    private void initSocketsFromPush(ChallengePushMessage pushMessage) {
        log.info("initializeSockets");
        // Takes the shared RabbitMQ connection from GameManager, configures it with match id, own
        // user id, opponent id, creation time and opponent name, and starts consuming.
        socket = GameManager.get().getRabbitMQSocketConnection();
        GameManager
                .get()
                .setRabbitMQParams(pushMessage.getMatchId(),
                        PreferencesController.get().loadProfile().getProfile().getUserId(),
                        pushMessage.getOpponentId(), pushMessage.getCreated(), pushMessage.getOpponentName())
                .startConsuming();
    }

    /**
     * Same steps as the push form, but the opponent id and name come from the challenger profile.
     */
    private void initSocketsFromChallenge(Challenge challenge) {
        log.info("initializeSockets");
        socket = GameManager.get().getRabbitMQSocketConnection();
        GameManager
                .get()
                .setRabbitMQParams(challenge.getMatchId(),
                        PreferencesController.get().loadProfile().getProfile().getUserId(),
                        challenge.getChallengerProfile().getUserId(), challenge.getCreated(),
                        challenge.getChallengerProfile().getDisplayName())
                .startConsuming();
    }

    /**
     * Runs the same freshness check and socket setup as accept, so a fresh reject has a socket for
     * sending REJECT. setLoading(false) lets the dialog mark a pending request without opening the
     * loading screen. On either outcome the callback is stopped and ChallengesCountUpdatedEvent is
     * posted.
     */
    public void rejectChallenge(ChallengeReceiverCallback callback) {
        syncAllowed = isChallengeFresh();
        setUpGameParameters();
        log.info("onChallengeRejectAction");
        FlurryAgent.logEvent("reject_challenge");
        // Placed after setUpGameParameters, so SOLO replaces whichever sync or async mode that
        // step chose.
        GameManager.get().setGameMode(GameMode.SOLO);
        if (pushMessage == null && challenge == null) {
            log.warn("Push message / active challenge is null");
            return;
        }
        this.callback = callback;
        if (getCallback() != null) getCallback().setLoading(false);
        ChallengeRejectParams params = new ChallengeRejectParams();
        // Uses the push message's challenge id when present, else the challenge model's id.
        params.setChallengeId(pushMessage != null ? pushMessage.getChallengeId() : challenge.getId());
        ChallengeRejectRequest request = new ChallengeRejectRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object object) {
                handleResponse((BaseResponse) object);
            }

            @Override
            public void onError(IError error) {
                log.warn(error.getErrorMessage());
                if (getCallback() != null) {
                    getCallback().onStopped();
                }
                bus.post(new ChallengesCountUpdatedEvent());
            }

            public void handleResponse(@NonNull BaseResponse response) {
                if (response.getSuccess()) {
                    if (getCallback() != null) {
                        getCallback().setResponded(false);
                    }
                    // REJECT goes over the socket only in sync mode, because socket is null
                    // otherwise.
                    if (syncAllowed) {
                        socket.sendMessage("REJECT");
                    }
                    bus.post(new PushRejectEvent(response.getSuccess()));
                    log.info("Rejected challenge successfully.");
                } else {
                    log.warn("Invalid response. " + response.getMessage());
                    ChallengeEventBus.getInstance().post(new GameCreationErrorReceivedEvent(response.getMessage(), response.getErrorMessageCode(), null));
                }
                if (getCallback() != null) {
                    getCallback().onStopped();
                }
                bus.post(new ChallengesCountUpdatedEvent());
            }
        });
        request.execute();
    }

    /**
     * Order matters here. syncAllowed is fixed first, then the match id is saved and
     * setUpGameParameters may open the socket. Only after that is the accept request sent with
     * setLoading(true), which in the dialog opens the splash loading screen.
     */
    public void acceptChallenge(final ChallengeReceiverCallback callback) {
        // Выставляем флаг на синхронизацию (не опоздали ли с принятием)
        syncAllowed = isChallengeFresh();
        bus.post(new PushAcceptEvent(true));
        // Example: a push message for match 42 saves 42; with neither a push message nor a
        // challenge, -1 is saved.
        int matchId = pushMessage != null ? pushMessage.getMatchId() : challenge != null ? challenge.getMatchId() : -1;
        GameManager.get().saveActiveMatchId(matchId);
GameManager.get().setFailedOnLoading(false);
        setUpGameParameters();
        log.info("onChallengeAcceptAction");
        FlurryAgent.logEvent("accept_challenge");
        if (pushMessage == null && challenge == null) {
            log.warn("Push message / active challenge is null");
            return;
        }
        log.info("getControllerCallback(): " + getCallback());
        // Assigned after the log line, so the log shows the callback held before this call, such
        // as one from setCallback.
        this.callback = callback;
        ChallengeAcceptParams params = new ChallengeAcceptParams();
        params.setChallengeId(pushMessage != null ? pushMessage.getChallengeId() : challenge.getId());
        if (getCallback() != null) getCallback().setLoading(true);
        ChallengesAcceptRequest request = new ChallengesAcceptRequest(params, new Callback() {
            // Событие, вызываемое при успешном принятии вызова
            @Override
            public void onSuccess(@NonNull Object object) {
                handleResponse((MatchResponse) object);
            }

            @Override
            public void onError(IError error) {
                log.warn(error.getErrorMessage());
                // The expiry timer is cancelled, the stored callback is stopped, and the error
                // text goes to the callback passed into this method.
                expirationTimer.cancel();
                if (getCallback() != null)
                    getCallback().onStopped();
                bus.post(new ChallengesCountUpdatedEvent());
                callback.onErrorMessage(error.getErrorMessage());
            }

            public void handleResponse(@NonNull MatchResponse response) {
                if (response.getResponse() != null) {
                    log.info("Received match to accept with success");

                    match = response.getResponse();

// Image caching starts first, so the preload runs while the match and categories are saved and the
// socket messages are sent.
startQuizWithImages(match);

                    // Устанавливаем матч для дальнейшего слушателя с результатом
                    GameManager.get().setOpponentResultsForFurtherMatch(match);
                    GameManager.get().saveActiveMatch(match);
                    // Category and subcategory are looked up by id and saved as the current
                    // selection, each only when the match carries it.
                    if (match.getCategoryId() != null) {
                        Category category = Container.getInstance().getCategoriesManipulationHelper().getCategoryById(match.getCategoryId(), true);
                        CategoriesHelper.getInstance().saveSelectedCategory(category);
                    }
                    if (match.getSubCategoryId() != null) {
                        SubCategory subCategory = Container.getInstance().getCategoriesManipulationHelper().getSubCategoryById(match.getSubCategoryId(), true);
                        CategoriesHelper.getInstance().saveSelectedSubCategory(subCategory);
                    }
                    if (getCallback() != null) {
                        getCallback().setResponded(true);
                    }

                    // In sync mode ACCEPT is sent, plus START_GAME at once if images were already
                    // cached. Otherwise startGamePending lets onImagesLoaded send START_GAME
                    // later. The 10 s expiry timer then waits for START. When sync is not allowed,
                    // ghost mode starts right away.
                    if (syncAllowed) {
                        socket.sendMessage("ACCEPT");
                        if (imagesCached) {
                            log.info("Images were cached in advance, so START_GAME will also be sent");
                            socket.sendMessage("START_GAME");
                        }
                        expirationTimer.start();
                        startGamePending = true;
                    } else {
                        startGhostMode();
                    }
                    bus.post(new ChallengesCountUpdatedEvent());
                } else {
                    bus.post(new ErrorReportRequestedEvent(response.getMessage()));
                    log.warn("Invalid response. Error: " + response.getMessage());
                    // This status error posts InvalidStatusChallengeReceivedEvent, which the
                    // dialog shows as a cancelled match, and leaves the socket and callback as
                    // they are. Any other error disconnects an opened socket and stops the
                    // callback.
                    if (response.getMessage().equals("CHALLENGE_ERROR_CAN_NOT_ACCEPT_WITH_STATUS")) {
                        bus.post(new InvalidStatusChallengeReceivedEvent());
                    } else {
                        if (socket != null) {
                            socket.disconnect();
                            socket.setReceiverCallback(null);
                        }
                        if (getCallback() != null) {
                            getCallback().setLoading(false);
                            getCallback().onStopped();
                        }
                    }
                }
            }
        });
        request.execute();
    }

    // Кэширует изображения матча и предзагружает изображения первого вопроса
    private void startQuizWithImages(Match match) {
        // кэшируем изображения
        ImagePreloader.getInstance().cacheQuestionImages(match);
        // Read after cacheQuestionImages has filled it. Only the list under key 1, the first
        // question, is preloaded.
        HashMap imagesMap = ImagePreloader.getInstance().getImagesByQuestion();
        log.info("Images map: " + imagesMap.toString());
        for (Map.Entry entry : (Set<Map.Entry>) imagesMap.entrySet()) {
            log.info(entry.getKey() + ": " + entry.getValue());
        }
        // An empty map means no preload subscription, so onImagesLoaded is never reached and
        // imagesCached stays false.
        if (!imagesMap.isEmpty()) {
            log.info("Starting game quiz activity with full images map: " + imagesMap.get(1));
            // Loads on a new thread and delivers on the main thread. Items are ignored, an error
            // is only logged, and completion calls onImagesLoaded.
            ImagePreloader
                    .getInstance()
                    .preloadImages((List) imagesMap.get(1), 1)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VoidResultAction.create(), LoadErrorAction.create(this), ImagesLoadedAction.create(this));
        } else {
            log.warn("Images map is empty!");
        }
    }

    /**
     * Receives each preload item through VoidResultAction and ignores it.
     */
    static void onVoidResult(Void result) {

    }

    /**
     * Called through LoadErrorAction; after an error the completion action does not run, so
     * imagesCached stays false.
     */
    void logLoadError(Throwable throwable) {
        log.warn("Can't load question data: " + throwable.getMessage());
    }

    /**
     * Runs when the first-question preload completes. If ACCEPT was already sent in sync mode,
     * START_GAME goes out now; otherwise the flag lets handleResponse send it.
     */
    final void onImagesLoaded() {
        log.info("Images loaded callback");
        // Вызывается, когда все изображения закэшированы
        imagesCached = true;
        if (syncAllowed && startGamePending) {
            log.debug("publishMessage(RabbitMQSocket.START_GAME) 1");
            socket.sendMessage("START_GAME");
        }
    }

    /**
     * Called from the dialog on pause and stop; cancelling keeps onFinish from starting ghost
     * mode.
     */
    public void stopExpirationTimer() {
        log.info("expiration timer is stopped");
        expirationTimer.cancel();
    }

    public void stopExtraWaitingTimer() {
        log.info("extra waiting timer is stopped");
        extraWaitingTimer.cancel();
    }

    /**
     * fromButton and the stored match go into StartTournamentModeEvent; the listener is cleared
     * only in sync mode, where a socket exists.
     */
    private void startTournamentMode(boolean fromButton) {
        log.info("startTournamentMode called");
        expirationTimer.cancel(); // Отменяем таймер для перехода в асинхронный режим и переключаемся на слушатель
        bus.post(new StartTournamentModeEvent(match, fromButton));
        if (syncAllowed)
            setSocketListener(null);
    }

    /**
     * StartGhostModeEvent is posted only when a match exists. With a socket, the opponent is sent
     * DISCONNECT_OPPONENT_GAME before the disconnect, and the callback is stopped in every case.
     */
    private void startGhostMode() {
        if (match != null) {
            ChallengePushModel pushModel = new ChallengePushModel();
            pushModel.setPushMessage(pushMessage);
            pushModel.setMatch(match);
            bus.post(new StartGhostModeEvent(pushMessage, match, true));
        } else {
            log.warn("Match in null");
        }
        if (socket != null) {
            socket.sendMessage("DISCONNECT_OPPONENT_GAME");
            socket.disconnect();
            socket.setReceiverCallback(null);
        }
        if (getCallback() != null)
            getCallback().onStopped();
    }

    /**
     * Fresh means created less than 36000 ms before System.currentTimeMillis, using the challenge
     * model's time when present, else the push message's. Example: created at 1,000,000 and now
     * 1,030,000 gives a 30,000 ms gap, so sync is allowed; a gap of 36,000 or more is not.
     */
    private boolean isChallengeFresh() {
        long now = System.currentTimeMillis();
        long timeFromCreation = challenge == null ? pushMessage.getCreated() : challenge.getCreated();
        long timeGap = now - timeFromCreation;
        log.info("now: " + now + ", challenge created: " + timeFromCreation + ", time gap: " + timeGap);
        if (timeGap < 36000L) {
            return true;
        } else {
            return false;
        }
    }

    public ChallengeReceiverCallback getCallback() {
        return callback;
    }

    public void setCallback(ChallengeReceiverCallback callback) {
        this.callback = callback;
    }

    /**
     * Requires socket to be set, meaning sync mode has already been set up.
     */
    public void setSocketListener(PartialStatusListener socketListener) {
        socket.setReceiverCallback(socketListener);
    }
}

/*
 * Prepares and launches trivia matches for a GameView: solo, first-game, async and sync challenge
 * games, challenges accepted from a push message, and market research questions. Each start flow
 * sends a server request whose callback saves the active match, game mode and category through
 * GameManager, PreferencesController and CategoriesHelper. It then either preloads question images
 * on a new thread before calling notifyResourcesReady, or calls it directly. Outcomes reach the
 * screen through the attached view and ChallengeEventBus events (DismissProgressEvent,
 * MatchResourcesLoadedEvent). The single completionListener field is shared by all flows, so only
 * the listener from the most recent start call is notified. failMatch tears down an active match,
 * and detachView2 cancels a pending image preload.
 */
package com.jalradex.onetrivia.app.android.mvp.game.model;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengeExpirationMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.PlaySingleParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.AnswerType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.CreateSingleMatchResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.FirstGameSettings;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.requests.match.CreateSingleMatchRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.match.FirstGameSettingsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.match.GetFirstGameSettingsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchStartRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.match.PlayFirstGameRequest;
import com.jalradex.onetrivia.app.android.ui.listeners.RetryListener;
import com.jalradex.onetrivia.app.android.ui.sections.game.preload.ImagePreloader;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeReceiverCallback;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeReceiverController;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.DismissProgressEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.MatchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.research.MarketResearchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every direct view call is guarded by getView2() != null and isViewAttached2(), so callbacks that
 * arrive after the view detaches still post their bus events but touch no UI.
 */
public class GameEventsPresenter extends BasePresenter<GameView> {

    private Logger logger = Logger.getLogger(GameEventsPresenter.class);
    /**
     * Set by startGame and startChallengeGame and read by every later callback. onRetry() is
     * called when a flow ends, on success in notifyResourcesReady as well as on failure.
     */
    private RetryListener completionListener;

    /**
     * Held so detachView2 can cancel an image preload that is still running.
     */
    private Subscription imagesSubscription;

    /**
     * Only stored here; set and read by callers through the accessors at the end of the class.
     */
    private boolean gameStarted = false;

    public GameEventsPresenter(Context context, GameView view) {
        super(context, view);
        logger.debug("GameEventsPresenter created: " + context.toString());
    }

    /**
     * A null match is ignored. challengeOnly is false here, so a successful start sends
     * DISCONNECT_OPPONENT_GAME over the socket connection. The null listener also clears any
     * listener left by an earlier startGame.
     */
    public void startAsyncChallenge(Match match, boolean player1) {
        if (match != null) {
            GameManager.get().setGameMode(GameMode.CHALLENGE_ASYNC);
            startChallengeGame(match, false, player1, null);
        }
    }

    /**
     * Same as the async variant, except that challengeOnly is true, so no disconnect message is
     * sent.
     */
    public void startSyncChallenge(Match match, boolean player1) {
        if (match != null) {
            GameManager.get().setGameMode(GameMode.CHALLENGE_SYNC);
            logger.debug("match is not null -> proceeding with startChallengeGame()");
            startChallengeGame(match, true, player1, null);
        }
    }

    /**
     * Starts the game process according to selected mode: the first-game flow
     * (#startFirstGame()) or the single-player flow (#startSoloGame()).
     *
     * @param firstGame      indicates if first-game mode is on
     * @param startFromLobby passed to the solo game flow; on failure the progress is dismissed if set
     * @param listener       notified when the start flow ends, may be null
     */
    public void startGame(boolean firstGame, boolean startFromLobby, RetryListener listener) {
        // Replaces any listener from an earlier call; callbacks of a still-running earlier flow
        // will notify this one instead.
        completionListener = listener;
        SoundManager.get().processMainHomeSoundPaused();

        if (firstGame) {
            startFirstGame();
        } else {
            startSoloGame(startFromLobby);
        }

        // Progress is requested after the start flow has been dispatched. firstGame tells the view
        // which progress style to use.
        if (getView2() != null && isViewAttached2()) {
            getView2().showProgress(firstGame, true);
        }
    }

    /**
     * Used for starting:
     * <ul>
     * <li>Solo mode games</li>
     * <li>Trial run games</li>
     * </ul>
     *
     * @param startFromLobby indicates where the request come from or not
     */
    private void startSoloGame(final boolean startFromLobby) {

        // Without a positive category or subcategory id, the request is sent with neither id set.
        final PlaySingleParams params = new PlaySingleParams();

        logger.debug("Opened from category: " + CategoriesHelper.getInstance().loadFromCategoryOpen());
        Category selectedCategory = CategoriesHelper.getInstance().loadSelectedCategory();
        SubCategory selectedSubCategory = CategoriesHelper.getInstance().loadSelectedSubCategory();

        // A subcategory takes precedence. For example, category 3 with subcategory 12 sends only
        // subCategoryId 12, while subcategory id 0 falls back to categoryId 3.
        if (selectedSubCategory != null && selectedSubCategory.getId() > 0) {
            params.setSubCategoryId(selectedSubCategory.getId());
        } else if (selectedCategory != null && selectedCategory.getId() > 0) {
            params.setCategoryId(selectedCategory.getId());
        }

        logger.debug(params.toString());
        logger.debug("CreateSingleMatchRequest: " + params);

        CreateSingleMatchRequest request = new CreateSingleMatchRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleSoloMatch((CreateSingleMatchResponse) o);
            }

            public void handleSoloMatch(@NonNull CreateSingleMatchResponse result) {
                logger.info(">>>> Start solo game >>>>");
                Match match = result.getResponse();

                // A successful response can still carry no match; it is handled as a failure with
                // the server's message. closeScreen is false, so the screen may stay open.
                if (match == null) {
                    logger.error("Couldn't create match. Server error: " + result.getMessage() + ", " + "" +
                            "errorMsg: " + result.getErrorMessageCode());
                    onMatchResourcesFailed(startFromLobby, false, result.getMessage());

                    if (completionListener != null) {
                        completionListener.onRetry();
                    }

                } else {
                    // The match is stored as active and as interrupted before the quiz starts, and
                    // the played-games counter is incremented.
                    GameManager.get().saveActiveMatch(match);
                    PreferencesController.get().addInterruptedMatchId(match.getId());
                    PreferencesController.get().updateGamesPlayedCount();
                    GameManager.get().setGameMode(GameMode.SOLO);

                    // The category is saved only for published categories outside a trial run.
                    // isCategoryPublished returns false when no category is selected.
                    if (!GameManager.get().isTrialRunGame() && isCategoryPublished()) {
                        saveMatchCategory(match);
                    }

                    // Solo games always start through image preloading with trialRunGame false.
                    startGameQuiz(match, false);
                }
            }

            @Override
            public void onError(IError error) {

                // The listener is notified before the error is shown, the reverse of the order in
                // the success-path failure above.
                if (completionListener != null) {
                    completionListener.onRetry();
                }

                logger.error(error.getErrorMessage());
                onMatchResourcesFailed(startFromLobby, false, error.getErrorMessage());
            }
        });

        request.execute();
    }

    private boolean isCategoryPublished() {
        Category category = CategoriesHelper.getInstance().loadSelectedCategory();
        return category != null ? category.isPublished() : false;
    }

    /**
     * Starts the first-game flow
     */
    private void startFirstGame() {
        logger.debug("First time game mode on!");

        // For users not logged in as authorized users, the played-games counter is incremented
        // before the request. Authorized users are not counted here.
        if (!Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            PreferencesController.get().updateGamesPlayedCount();
        }

        // First-game flow: this request returns a match, loadFirstGameSettings then fetches its
        // category, and startGameQuiz runs with trialRunGame true.
        PlayFirstGameRequest playFirstGameRequest = new PlayFirstGameRequest(new Callback() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleFirstGameMatch((CreateSingleMatchResponse) o);
            }

            public void handleFirstGameMatch(@NonNull CreateSingleMatchResponse result) {
                final Match match = result.getResponse();

                if (match != null) {
                    GameManager.get().saveActiveMatch(match);
                    GameManager.get().setGameMode(GameMode.SOLO);

                    logger.debug("Retrieved first time game match with success: " + match.toString());

                    // The quiz starts only after the settings response arrives, so the first-game
                    // category is saved before images are preloaded.
                    loadFirstGameSettings(match);

                    PreferencesController.get().addInterruptedMatchId(match.getId());
                } else {
                    logger.debug("Could not retrieve match: " + result.getErrorMessageCode());
                    // closeScreen is true for first-game failures, unlike the solo flow.
                    // startFromLobby is false, so no DismissProgressEvent is posted.
                    onMatchResourcesFailed(false, true, result.getMessage());
                    if (completionListener != null) {
                        completionListener.onRetry();
                    }
                }
            }

            @Override
            public void onError(IError error) {
                logger.debug("Could not retrieve match: " + error.getErrorMessage());
                onMatchResourcesFailed(false, true, error.getErrorMessage());
                if (completionListener != null) {
                    completionListener.onRetry();
                }
            }
        });

        playFirstGameRequest.execute();
    }

    /**
     * Second step of the first-game flow. Its failures notify the listener and log, but show no
     * error on the view.
     */
    private void loadFirstGameSettings(final Match match) {
        logger.debug("retrieveFirstGameSettingsAndStartImagesCaching() starts execution");

        GetFirstGameSettingsRequest firstGameSettingsRequest = new GetFirstGameSettingsRequest(new Callback() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleFirstGameSettings((FirstGameSettingsResponse) o);
            }

            public void handleFirstGameSettings(@NonNull FirstGameSettingsResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("Retrieved first game settings with success: " + response.toString());

                    // The category is saved before startGameQuiz so the result screen type and
                    // image caching see the first-game category.
                    saveFirstGameCategory(response.getResponse());
                    startGameQuiz(match, true);

                } else {
                    if (completionListener != null) {
                        completionListener.onRetry();
                    }
                    logger.debug("Retrieved first game settings with an error: " + response.getMessage()
                            + ", " + response.getErrorMessageCode());
                }
            }

            @Override
            public void onError(IError error) {
                logger.debug("Something has gone wrong while retrieving category for first-game: "
                        + error.getErrorMessage());

                if (completionListener != null) {
                    completionListener.onRetry();
                }
            }
        });

        firstGameSettingsRequest.execute();
    }

    /**
     * Starts a challenge match on the server. On success the game is either started through
     * #startGameQuiz(), which preloads the images first, or shown directly through
     * #notifyResourcesReady().
     *
     * @param match         Current{@code Match} object required to start a game
     * @param challengeOnly when false, a disconnect message is sent to the opponent connection
     * @param isPlayer1     when true, the game is shown without preloading the images
     * @param listener      notified when the start flow ends, may be null
     */
    public void startChallengeGame(final Match match, final boolean challengeOnly, final boolean isPlayer1, RetryListener listener) {
        // Overwrites completionListener, so all later callbacks of this flow use this listener.
        completionListener = listener;
        SoundManager.get().processMainHomeSoundPaused();

        logger.debug("startChallengeGame match = " + match);

        // A null match sends no request and notifies no listener.
        if (match == null) {
            logger.debug("Match is null for the match starting");
        } else {
            MatchParams params = new MatchParams();
            params.setMatchId(match.getId());

            //store questions category and category name
            saveMatchCategory(match);

            // The match's category was saved above before the server start request, regardless of
            // its outcome.
            MatchStartRequest request = new MatchStartRequest(params, new Callback() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    handleChallengeStart((BaseResponse) o);
                }

                public void handleChallengeStart(@NonNull BaseResponse baseResponse) {
                    if (baseResponse.getSuccess()) {
                        // For a non-sync start, opponents connected over the socket are told to
                        // disconnect before the game mode is chosen.
                        if (!challengeOnly) {
                            logger.error("Challenge not enabled: sending DISCONNECT");
                            GameManager.get().getRabbitMQSocketConnection().sendMessage("DISCONNECT_OPPONENT_GAME");
                        }

                        PreferencesController.get().updateGamesPlayedCount();

                        // The mode depends on the opponent's results in the match and on
                        // challengeOnly. It is set only after the active match is saved.
                        final GameMode gameMode = GameManager.get().getGameModeAccordingToOpponentResults
                                (match, challengeOnly);
                        GameManager.get().saveActiveMatch(match);
                        GameManager.get().setGameMode(gameMode);

                        // Player 2 goes through image preloading. Player 1 is shown the game at
                        // once, with the trial-run flag read from GameManager.
                        if (!isPlayer1) {
                            startGameQuiz(match, false);
                        } else {
                            notifyResourcesReady(match, GameManager.get().isTrialRunGame());
                        }

                        PreferencesController.get().addInterruptedMatchId(match.getId());
                    } else {
                        logger.error("Start match is failed");
                        // Failures here use the listener parameter, which is the same object as
                        // completionListener at the time of the call, and show nothing on the
                        // view.
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }
                }

                @Override
                public void onError(IError error) {
                    logger.error(error.getErrorMessage());

                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });

            request.execute();

        }
    }

    public void acceptChallengeFromPush(ChallengePushMessage parcel) {
        final ChallengePushMessage message = parcel instanceof ChallengeExpirationMessage ?
                (ChallengeExpirationMessage) parcel : parcel;

        // The controller reports progress and errors back through challengeListener.
        ChallengeReceiverController controller = new ChallengeReceiverController(message);
        controller.acceptChallenge(challengeListener);

        logger.debug("acceptChallengeFromPush: {" + challengeListener + "}");
    }

    /**
     * Maps challenge-acceptance callbacks onto the view. It is a field initializer, so it exists
     * before any method call. setResponded does nothing.
     */
    private ChallengeReceiverCallback challengeListener = new ChallengeReceiverCallback() {

        @Override
        public void setResponded(boolean responded) {

        }

        @Override
        public void setLoading(boolean isLoading) {
            logger.debug("showing progress // ");
            // Only the start of loading shows progress; setLoading(false) changes nothing.
            if (isLoading) {
                if (getView2() != null && isViewAttached2()) {
                    getView2().showProgress(false, true);
                }
            }
        }

        @Override
        public void onStopped() {
            if (getView2() != null && isViewAttached2()) {
                getView2().showLoadError();
            }
        }

        // Errors are handed to IntentLauncher's error report with the presenter's context instead
        // of the view.
        @Override
        public void onErrorMessage(String message) {
            IntentLauncher.startErrorReport(getContext(), message, false);
        }
    };

    /**
     * @param match        {@code Match} object to start
     * @param trialRunGame indicates if match instance comes from trial run or not
     */
    public void startGameQuiz(Match match, boolean trialRunGame) {
        // Begin preloading question images
        ImagePreloader.getInstance().cacheQuestionImages(match);
        // The map is read after cacheQuestionImages(match), keyed by question number.
        Map<Integer, List<Image>> images = getImagesMap();

        logger.debug("Images map: " + images.toString());

        for (Map.Entry<Integer, List<Image>> questionImages : images.entrySet()) {
            logger.debug(questionImages.getKey() + ": " + questionImages.getValue());
        }

        // Result-screen images are cached for the screen type GameManager reports, alongside the
        // question images.
        ImageSizesHelper.GameResultImage.GameResultsType type = GameManager.get().getResultsScreenType();
        ImagePreloader.getInstance().cacheGameResultImages(match, type);

        // An empty map is handled as a load failure. The listener is notified only if a view is
        // attached, so a detached view leaves it unnotified.
        if (!images.isEmpty()) {
            logger.debug("Starting game quiz activity with full images map");

            // Only the images under key 1, the first question, are preloaded before the game is
            // shown. Work runs on a new thread and results are delivered on the Android main
            // thread. The game is shown on completion, not on each item.
            imagesSubscription = ImagePreloader.getInstance()
                    .preloadImages(images.get(1), 1)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GameEventsPresenter::onVoidResult, this::onLoadError,
                            () -> onImagesLoaded(match, trialRunGame));

        } else {
            logger.debug("Starting game quiz activity with empty images map");
            if (isViewAttached2() && getView2() != null) {
                getView2().showLoadError();
                if (completionListener != null) {
                    completionListener.onRetry();
                }
            }
        }
    }

    /**
     * Per-item results are ignored; only completion or error matters.
     */
    private static void onVoidResult(Void result) {
    }

    /**
     * Posts the same failure events as onMatchResourcesFailed with startFromLobby true, but does
     * not call the view.
     */
    private void onLoadError(Throwable error) {
        logger.debug("Can't load question data");
        ChallengeEventBus.getInstance().post(new DismissProgressEvent());
        ChallengeEventBus.getInstance().post(new MatchResourcesLoadedEvent(false));
        if (completionListener != null) {
            completionListener.onRetry();
        }
    }

    /**
     * Completion handler of the preload; it passes on the match and trial-run flag captured in
     * startGameQuiz.
     */
    final void onImagesLoaded(Match match, boolean trialRun) {
        logger.debug("Images loaded callback");
        notifyResourcesReady(match, trialRun);
    }

    /**
     * A null question or one with no answers shows showInvalidQuestion. The others show progress
     * without the first-game style.
     */
    public void startMarketResearch(final MarketQuestion question) {

        logger.debug("Starting market research...");

        if (question != null && !question.getAnswers().isEmpty()) {
            if (getView2() != null && isViewAttached2()) {
                getView2().showProgress(false, false);
            }
            // Image answers are handed to ImagePreloader, which is expected to post the loaded
            // event itself. Other answer types get the event after a fixed delay.
            if (question.getAnswerType() == AnswerType.IMAGE) {
                ImagePreloader.getInstance().preloadMarketQuestion(question, true);
            } else {
                // Post the loaded event after a 1000 ms delay
                final Handler handler = new Handler();
                // The Handler is bound to the looper of the calling thread, so the event is posted
                // on that thread after 1000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMarketResearchResources(question);
                    }
                }, 1000);
            }
        } else {
            logger.debug("Invalid market research question.");
            if (getView2() != null && isViewAttached2()) {
                getView2().showInvalidQuestion();
            }
        }
    }

    /**
     * Static because it only posts to the bus; the second argument is true for a successful load.
     */
    private static void showMarketResearchResources(MarketQuestion question) {
        ChallengeEventBus.getInstance().post(new MarketResearchResourcesLoadedEvent(question, true));
    }

    /**
     * Stores some settings for the first game category selected.
     *
     * @param settings Incoming{@code FirstGameSettings} object
     */
    private void saveFirstGameCategory(FirstGameSettings settings) {
        // Mirrors saveMatchCategory's precedence: a positive subcategory id with a subcategory
        // object wins, otherwise a positive category id with a category object. The
        // open-from-category flag is set to match.
        if (settings.getSubCategoryId() != null && settings.getSubCategoryId() > 0 && settings
                .getSubCategory() != null) {
            logger.debug("Saving subcategory for first-game: " + settings.getSubCategory().toString());
            CategoriesHelper.getInstance().saveFromCategoryOpen(false);
            CategoriesHelper.getInstance().saveSelectedSubCategory(settings.getSubCategory());

        } else if (settings.getCategoryId() != null && settings.getCategoryId() > 0 && settings
                .getCategory() != null) {
            logger.debug("Saving category for first-game: " + settings.getCategory().toString());
            CategoriesHelper.getInstance().saveFromCategoryOpen(true);
            CategoriesHelper.getInstance().saveSelectedCategory(settings.getCategory());

        } else {
            // Nothing is saved, so the previously selected category stays in CategoriesHelper.
            logger.debug("Could not retrieve category or subcategory for first match");
        }
    }

    /**
     * Stores questions category and category name
     *
     * @param match Incoming{@code Match} object
     */
    private void saveMatchCategory(final Match match) {
        logger.debug("Storing category for current match...");

        // Callers pass non-null matches in the shown code; the null check only logs.
        if (match == null) {
            logger.debug("Retrieved null match, bye");

        } else {
            final Integer entityCategoryId = match.getCategoryId();
            final Integer entitySubCategoryId = match.getSubCategoryId();
            final ICategoriesManipulationHelper categoriesManipulationHelper =
                    Container.getInstance().getCategoriesManipulationHelper();

            // Subcategory first. A match with subCategoryId 0 and categoryId 7 takes the category
            // branch; with both ids null or non-positive, nothing is saved.
            if (entitySubCategoryId != null && entitySubCategoryId > 0) {
                logger.debug("Saving subcategory with id: " + entitySubCategoryId);
                CategoriesHelper.getInstance().saveFromCategoryOpen(false);
                SubCategory subCategory = categoriesManipulationHelper.getSubCategoryById(entitySubCategoryId);

                // The id may be missing from the local category data. A placeholder with the same
                // id and the localized challenge category name is saved instead.
                if (subCategory == null) {
                    subCategory = new SubCategory();
                    subCategory.setId(entitySubCategoryId);
                    subCategory.setName(getContext().getString(R.string.challenge_menu_qa_category));
                }

                CategoriesHelper.getInstance().saveSelectedSubCategory(subCategory);

            } else if (entityCategoryId != null && entityCategoryId > 0) {
                logger.debug("Saving category with id: " + entityCategoryId);
                CategoriesHelper.getInstance().saveFromCategoryOpen(true);
                Category category = categoriesManipulationHelper.getCategoryById(entityCategoryId);

                // Same placeholder fallback as for subcategories, built as a Category.
                if (category == null) {
                    category = new Category();
                    category.setId(entityCategoryId);
                    category.setName(getContext().getString(R.string.challenge_menu_qa_category));
                }

                CategoriesHelper.getInstance().saveSelectedCategory(category);
            }
        }
    }

    /**
     * Shared failure path for solo and first-game starts. It does not notify completionListener;
     * callers do that themselves.
     */
    private void onMatchResourcesFailed(boolean startFromLobby, boolean closeScreen, String
            errorMessage) {
        // Only lobby-started flows get a DismissProgressEvent.
        if (startFromLobby) {
            ChallengeEventBus.getInstance().post(new DismissProgressEvent());
        }

        // Always posts a failed-resources event, whether or not a view is attached.
        ChallengeEventBus.getInstance().post(new MatchResourcesLoadedEvent(false));

        if (getView2() != null && isViewAttached2()) {
            getView2().showError(errorMessage, closeScreen);
        }
    }

    /**
     * Final success step of every start flow. It shows the game if a view is attached, always
     * posts the bus events, marks match resources loaded in GameManager, and notifies the
     * listener.
     */
    private void notifyResourcesReady(Match match, boolean trialRunGame) {
        logger.debug("notifyResourcesForGameReady(), isViewAttached(): " + isViewAttached2() + ", " +
                "getView() != null: " + (getView2() != null));

        if (isViewAttached2() && getView2() != null) {
            getView2().showGame(match, trialRunGame);
        }

        // Posted even when no view is attached, so bus subscribers still dismiss progress and
        // learn that resources are ready.
        ChallengeEventBus.getInstance().post(new DismissProgressEvent());
        ChallengeEventBus.getInstance().post(new MatchResourcesLoadedEvent(true));
        GameManager.get().setResourcesForMatchLoaded(true);
        if (completionListener != null) {
            completionListener.onRetry();
        }


        logger.debug("notifyResourcesForGameReady(), isViewAttached(): " + isViewAttached2() + ", " +
                "getView() != null: " + (getView2() != null));
    }


    /**
     * Stops current match and tries to perform some required last operations
     *
     * @param errorMessage error message for log purposes
     * @param timer        timer related to current match, cancelled if not null
     * @param resultCode   result code passed to the match fail request
     */
    public void failMatch(String errorMessage, CountDownTimer timer, int resultCode) {

        // Clears published answers first, before the active match is dropped.
        AnswerPublisher.getInstance().reset();

        logger.debug("failMatch() called");

        if (errorMessage != null && !errorMessage.isEmpty()) {
            logger.error(errorMessage + " --> Match fail.");
        }

        // The active match is cleared locally before the server fail request is sent.
        GameManager.get().saveActiveMatch(null);

        // The opponent is told to disconnect before the socket is closed; with no connection, both
        // steps are skipped.
        if (GameManager.get().getRabbitMQSocketConnection().isConnected()) {
            GameManager.get().getRabbitMQSocketConnection().sendMessage("DISCONNECT_OPPONENT_GAME");
            GameManager.get().getRabbitMQSocketConnection().disconnect();
        }

        // resultCode is forwarded unchanged to the server fail request.
        GameManager.get().executeMatchFailRequest(resultCode);

        // Clears the user's busy status.
        GameManager.get().invalidateUserStatusAsBusy(false);

        // A null timer is allowed, for matches without a countdown.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns the preloader's map itself, keyed by question number. Its content depends on the
     * last cacheQuestionImages call.
     */
    public HashMap<Integer, List<Image>> getImagesMap() {
        return ImagePreloader.getInstance().getImagesByQuestion();
    }

    public boolean isGameStarted() {
        return gameStarted;
    }

    public void setGameStarted(boolean gameStarted) {
        this.gameStarted = gameStarted;
    }

    /**
     * Cancelling the preload keeps onImagesLoaded and onLoadError from running after the view is
     * detached. Without it, the bus events and listener call would still fire.
     */
    @Override
    public void detachView2(boolean retainInstance) {
        super.detachView2(retainInstance);
        if (imagesSubscription != null && !imagesSubscription.isUnsubscribed()) {
            imagesSubscription.unsubscribe();
        }
    }
}

/*
 * Loads and presents a finished match's results. readMatchExtras takes the match id, category and
 * subcategory from a Bundle. Three cached observables wrap the callback-style requests for the
 * match result and for the user's category or subcategory leaderboard entry. They are zipped into
 * MatchResultsData, which drives the view, the win or lose sound and the spoken narration. The
 * same cached match result also feeds the players-summary chain that picks the current user's
 * rewards for the event history. deviceRotated, set on detach, stops sound, narration and
 * animation from replaying once the view is recreated.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.CategoriesManagerInMemory;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsData;
import com.jalradex.onetrivia.app.android.mvp.matchresults.model.SharingModel;
import com.jalradex.onetrivia.app.android.mvp.results.util.ResultsNarrator;
import com.jalradex.onetrivia.app.android.mvp.results.util.ShareHelper;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.GameBaseView;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.EventHistoryRecord;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my.LeaderBoardCategoryMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.my.LeaderBoardSubCategoryMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchResultRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.score.ScoreCalculator;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ResultsBasePresenter<V extends GameBaseView> extends BasePresenter<V> {

    protected Logger logger = Logger.getLogger(getClass());
    /**
     * Null until showMatchResult stores the result; playResultsSound and shareResults read it from
     * here.
     */
    protected MatchResult matchResult;

    /**
     * Set to true in detachView2 and never reset here, so results delivered after a detach skip
     * sound and narration and show the event history without animation.
     */
    protected boolean deviceRotated = false;
    protected int matchId;
    /**
     * Filled from Bundle.getInt, which returns 0 for a missing key, so "no category" arrives as 0
     * rather than null.
     */
    protected Integer categoryId;
    protected Integer subCategoryId;
    protected Category resultCategory;
    /**
     * Only stored through setPanelVisible; panelHidden below is what updatePanelVisibility
     * computes.
     */
    protected boolean panelVisible;
    protected boolean panelHidden;

    protected Subscription speechSubscription;
    protected Subscription soundSubscription;
    /**
     * Kept so releaseResources can cancel the rewards chain started by setupResultsStatistics.
     */
    private Subscription statisticsSubscription;

    /**
     * The request body runs only when something subscribes, so matchId is read then, not at
     * construction; readMatchExtras has to run first. cache() makes the first subscriber trigger
     * the single request, and every later subscriber replays the same value or error.
     */
    private Observable<MatchResultModel> matchResultObservable = Observable.create(new Observable.OnSubscribe<MatchResultModel>() {
        @Override
        public void call(Subscriber<? super MatchResultModel> subscriber) {
            MatchParams matchParams = new MatchParams(matchId);
            MatchResultRequest matchResultRequest = new MatchResultRequest(matchParams, new Callback<MatchResultResponse>() {
                @Override
                public void onSuccess(@NonNull MatchResultResponse response) {
                    // A success callback with no body is turned into an error so that zip and the
                    // players chain fail instead of waiting forever.
                    if (response.getResponse() != null) {
                        logger.debug("getMatchResultsObservable() " + response.getResponse() + "");
                        subscriber.onNext(response.getResponse());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Throwable("Could not load match results: "
                                + response.getErrorMessageCode() + ", " + response.getMessage()));
                    }
                }

                @Override
                public void onError(IError error) {
                    subscriber.onError(new Throwable("Could not load match results: "
                            + error.getErrorMessage()));
                }
            });
            matchResultRequest.execute();
        }
    }).subscribeOn(Schedulers.io()).cache();

    /**
     * Has no subscribeOn of its own, so the request starts on whatever thread the zip in
     * createResultsObservable subscribes on. Like the match observable it is cached, so at most
     * one request is made per presenter.
     */
    protected Observable<LeaderBoardUserResponse> categoryLeaderboardObservable = Observable.create(new Observable.OnSubscribe<LeaderBoardUserResponse>() {
        @Override
        public void call(Subscriber<? super LeaderBoardUserResponse> subscriber) {
            LeaderBoardMyParams params = new LeaderBoardMyParams();
            // categoryId is read at subscription time, after readMatchExtras has filled it.
            params.setCategoryId(categoryId);
            logger.debug("categoryLeaderboardObservable Leaderboard params: " + params);
            LeaderBoardCategoryMyRequest matchResultRequest = new LeaderBoardCategoryMyRequest(params, new Callback<LeaderBoardMyResponse>() {
                @Override
                public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                    if (response.getResponse() != null) {
                        logger.debug("getCategoryLeaderboardObservable(): " + response.getResponse());
                        subscriber.onNext(response.getResponse());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Throwable("Could not load category leaderboards: "
                                + response.getMessage() + ", " + response.getErrorMessageCode()));
                    }
                }

                @Override
                public void onError(IError error) {
                    subscriber.onError(new Throwable("Could not load category leaderboards: "
                            + error.getErrorMessage()));
                }
            });
            matchResultRequest.execute();
        }
    }).cache();

    /**
     * Used instead of the category leaderboard whenever subCategoryId is above 0; it reads
     * subCategoryId at subscription time.
     */
    protected Observable<LeaderBoardUserResponse> subCategoryLeaderboardObservable = Observable.create(new Observable.OnSubscribe<LeaderBoardUserResponse>() {
        @Override
        public void call(Subscriber<? super LeaderBoardUserResponse> subscriber) {
            LeaderBoardMyParams params = new LeaderBoardMyParams();
            params.setSubCategoryId(subCategoryId);
            logger.debug("subCategoryLeaderboardObservable Leaderboard params: " + params);
            LeaderBoardSubCategoryMyRequest matchResultRequest = new LeaderBoardSubCategoryMyRequest(params, new Callback<LeaderBoardMyResponse>() {
                @Override
                public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                    if (response.getResponse() != null) {
                        logger.debug("getSubCategoryLeaderboardObservable(): " + response.getResponse());
                        subscriber.onNext(response.getResponse());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Throwable("Could not load subcategory leaderboards: "
                                + response.getMessage() + ", " + response.getErrorMessageCode()));
                    }
                }

                @Override
                public void onError(IError error) {
                    subscriber.onError(new Throwable("Could not load category leaderboards: "
                            + error.getErrorMessage()));
                }
            });
            matchResultRequest.execute();
        }
    }).cache();

    /**
     * Taken from the Container singleton when the presenter is built and used to resolve
     * resultCategory and its hidden state.
     */
    protected ICategoriesManipulationHelper categoriesHelper = Container.getInstance().getCategoriesManipulationHelper();

    public ResultsBasePresenter() {
        logger.debug("Creating ResultsBasePresenter...");
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
    }

    @Override
    public void detachView2(boolean retainInstance) {
        super.detachView2(retainInstance);
        // Marks the next results delivery as a rebuild of the screen rather than a first showing.
        deviceRotated = true;
    }

    /**
     * With null data, nothing is read, so matchId stays 0 and both category ids stay null.
     * Otherwise resultCategory is chosen by precedence. For example, subCategoryId 7 looks the
     * category up through that subcategory. Subcategory 0 in a trial run uses the locally selected
     * category. Any other case looks it up by categoryId.
     */
    public void readMatchExtras(Bundle data) {
        if (data == null) {
            logger.error("Match params are null for some reason...");
        } else {
            matchId = data.getInt("EXTRA_PARAM_MATCH_ID");
            categoryId = data.getInt("EXTRA_CATEGORY_ID");
            subCategoryId = data.getInt("EXTRA_SUBCATEGORY_ID");

            if (subCategoryId > 0) {
                resultCategory = categoriesHelper.getCategoryBySubcategoryId(subCategoryId, true);
            } else {
                resultCategory = GameManager.get().isTrialRunGame()
                        ? CategoriesHelper.getInstance().loadSelectedCategory()
                        : categoriesHelper.getCategoryById(categoryId);
            }

            logger.debug("Retrieved match details: "
                    + "matchId = " + matchId
                    + ", categoryId = " + categoryId
                    + ", subCategoryId = " + subCategoryId
                    + ", resultCategory = " + resultCategory);

            // Runs last because it depends on the resultCategory resolved just above.
            updatePanelVisibility();
        }
    }

    /**
     * Stores matchResult before calling playResultsSound, which reads the field to pick the win or
     * lose sound. The leaderboard is shown on every delivery, including after rotation.
     */
    void showMatchResult(MatchResultsData response) {
        ((GameBaseView) view).showLeaderboard(response.getLeaderBoardResponse());
        matchResult = response.getMatchResult().getMatchResult();
        logger.debug("matchResult init: " + matchResult);

        if (!deviceRotated) {
            if (PreferencesController.get().loadSettingsSoundsEnabled()) {
                // With sounds on, narration waits for the sound's completion listener. With sounds
                // off, it starts at once.
                playResultsSound(player -> showResultsAfterSound(response, player));
            } else {
                ResultsNarrator.narrateResults(getContext(),
                        response.getMatchResult().getMatchResult(), response.getLeaderBoardResponse());
            }
        }

        // Called on every delivery, rotated or not, so subclasses can always rebuild their result
        // UI.
        onMatchResultReady(response.getMatchResult().getMatchResult());
    }

    /**
     * The MediaPlayer handed back by the completion listener is not used; only the narration runs.
     */
    private void showResultsAfterSound(MatchResultsData response,
                                       MediaPlayer player) {
        ResultsNarrator.narrateResults(getContext(),
                response.getMatchResult().getMatchResult(), response.getLeaderBoardResponse());
    }

    /**
     * zip emits one MatchResultsData only after both the match and the leaderboard request have
     * emitted, and it fails if either one fails. Work starts on a new thread, although the match
     * request itself is moved to io. Results are delivered on the Android main thread for the
     * view.
     */
    protected Observable<MatchResultsData> createResultsObservable() {
        Observable<LeaderBoardUserResponse> leaderboardRequestObservable = isSubCategorySelected()
                ? subCategoryLeaderboardObservable
                : categoryLeaderboardObservable;

        // combining results of our two concurrent http requests into a single one
        Observable<MatchResultsData> resultsObservable = Observable.zip(matchResultObservable,
                leaderboardRequestObservable, (MatchResultModel response, LeaderBoardUserResponse leaderBoardUserResponse) -> {
                    return new MatchResultsData(response, leaderBoardUserResponse);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        return resultsObservable;
    }

    private boolean isSubCategorySelected() {
        // Unboxes subCategoryId, so it relies on readMatchExtras having set it.
        return subCategoryId > 0;
    }

    /**
     * Counts the players first, because the filter in setupResultsStatistics needs the total. The
     * second subscription replays the cached match result rather than making a new request.
     */
    public void loadPlayersSummary() {
        getPlayersSummaryObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPlayersLoaded,
                        (throwable) -> throwable.printStackTrace()
                );
    }

    private void onPlayersLoaded(Set players) {
        setupResultsStatistics(players.size());
    }

    /**
     * Each summary is emitted on its own and kept only if isCurrentUserSummary accepts it. The
     * kept summary's rewards list then goes to onEventHistoryLoaded on the main thread. With 3
     * players, only the summary whose user id matches the stored profile passes.
     */
    private void setupResultsStatistics(int totalPlayers) {
        logger.debug("setupResultsStatistics(" + totalPlayers + ")");
        this.statisticsSubscription = getPlayersSummaryObservable()
                .flatMap((Set<PlayerMatchSummary> set) -> Observable.from(set))
                .filter((PlayerMatchSummary s) -> this.isPlayerCounted(totalPlayers, s))
                .subscribeOn(Schedulers.io())
                .map((PlayerMatchSummary s) -> s.getRewards())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<EventHistoryRecord> eventHistoryRecords) -> this.onEventHistoryLoaded(eventHistoryRecords),
                        (throwable) -> throwable.printStackTrace());
    }

    private Boolean isPlayerCounted(int totalPlayers, PlayerMatchSummary s) {
        return this.isCurrentUserSummary(s, totalPlayers);
    }

    /**
     * Reached once for each counted summary. A non-empty rewards list is shown with the result
     * category, the selected subcategory when subCategoryId is above 0, the animation flag and the
     * position set through setPlayerPosition. A null or empty list shows progress instead.
     */
    private void onEventHistoryLoaded(List<EventHistoryRecord> eventHistoryRecords) {
        logger.debug("getPlayerSummaryObservable() onPurchaseSuccessful!");

        // special error handling
        if (eventHistoryRecords != null && !eventHistoryRecords.isEmpty()) {
            logger.info("Result category for statistics: " + resultCategory);

            SubCategory resultSubcategory = null;
            if (subCategoryId > 0) {
                resultSubcategory = CategoriesHelper.getInstance().loadSelectedSubCategory();
            }

            logger.debug("onStatisticsLoaded() deviceRotated: " + deviceRotated);
            boolean shouldAnimate = !deviceRotated;
            ((GameBaseView) view).showEventHistory(resultCategory, resultSubcategory,
                    eventHistoryRecords, shouldAnimate, playerPosition);
        } else {
            logger.debug("getPlayerSummaryObservable(): could not retrieve event history");
            ((GameBaseView) view).showProgress();
        }
    }

    /**
     * Evaluates as (totalPlayers > 1 and ids match) or totalPlayers == 1. A solo match counts its
     * only summary whatever the id, and a total of 0 counts nothing.
     */
    private boolean isCurrentUserSummary(PlayerMatchSummary playerMatchSummary, int totalPlayers) {
        UserProfile profile = PreferencesController.get().loadProfile().getProfile();
        return totalPlayers > 1 && playerMatchSummary.getProfile().getUserId() == profile.getUserId()
                || totalPlayers == 1;
    }

    public abstract void onMatchResultReady(MatchResult matchResult);

    /**
     * The view's progress area is shown unless the categories helper reports resultCategory as
     * hidden for this user.
     */
    public void updateCategoryVisibility() {
        ((GameBaseView) view).setProgressVisible(!categoriesHelper.isCategoryHiddenForUser(resultCategory));
    }

    /**
     * Decides from whichever summary the set yields first, and a trial run always plays the win
     * sound. With no result or no players, only an error is logged and the listener is never
     * handed to the SoundManager, so narration that waits on it does not start.
     */
    protected void playResultsSound(MediaPlayer.OnCompletionListener completionListener) {
        Logger.log(getClass(), "setupResultsSoundFX() matchResult = [" + matchResult + "]");
        if (matchResult != null && matchResult.getPlayersSummary() != null &&
                !matchResult.getPlayersSummary().isEmpty()) {

            if (ScoreCalculator.isWinner(matchResult.getPlayersSummary().iterator().next()) ||
                    GameManager.get().isTrialRunGame()) {
                SoundManager.get().processWinSound(completionListener);
            } else {
                SoundManager.get().processLoseSound(completionListener);
            }

        } else {
            logger.error("setupResultsSoundFX() error!");
        }
    }

    /**
     * Makes the method usable on fields that were never assigned or were already cancelled.
     */
    protected void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Stops any ongoing speech and cancels the speech and statistics chains.
     */
    public void releaseResources() {
        TextToSpeechManager.get().stopTextToSpeech();
        unsubscribe(speechSubscription);
        unsubscribe(statisticsSubscription);
    }

    protected abstract boolean isShareEnabled();

    /**
     * The share payload joins the resolved category, the stored matchResult and the subclass's
     * isShareEnabled answer.
     */
    public void shareResults(Activity activity, View shareButton, View shareButton2) {
        SharingModel sharingModel = new SharingModel(resultCategory, matchResult, isShareEnabled());
        ShareHelper.share(activity, sharingModel, shareButton, shareButton2);
    }

    /**
     * Stays 0 until setPlayerPosition is called and is passed through to showEventHistory.
     */
    private int playerPosition = 0;

    public void setPlayerPosition(int position) {
        playerPosition = position;
    }

    public void setPanelVisible(boolean panelVisible) {
        this.panelVisible = panelVisible;
    }

    public int getMatchId() {
        return matchId;
    }

    protected Observable<MatchResultModel> getMatchResultObservable() {
        return matchResultObservable;
    }

    /**
     * Each call builds a new chain with its own cache. The network request is still made only once
     * because matchResultObservable is cached upstream. A null model or a null result is logged
     * and filtered out, so the chain then completes without emitting and the subscribers see
     * nothing.
     */
    protected Observable<Set<PlayerMatchSummary>> getPlayersSummaryObservable() {
        return getMatchResultObservable()
                .subscribeOn(Schedulers.io())
                .doOnNext((MatchResultModel model) -> logNullMatchResultModel(model))
                .filter((MatchResultModel model) -> isModelPresent(model))
                .map((MatchResultModel model) -> model.getMatchResult())
                .doOnNext((MatchResult matchResult) -> logNullMatchResult(matchResult))
                .filter((MatchResult matchResult) -> isMatchResultPresent(matchResult))
                .flatMap((MatchResult matchResult) -> wrapPlayersSummary(matchResult))
                .cache();
    }

    private void logNullMatchResultModel(MatchResultModel model) {
        if (model == null) {
            logger.warn("received null matchResultModel");
        }
    }

    private static Boolean isModelPresent(MatchResultModel model) {
        return model != null;
    }

    private void logNullMatchResult(MatchResult result) {
        if (result == null) {
            logger.warn("received null matchResult");
        }
    }

    static Boolean isMatchResultPresent(MatchResult result) {
        return result != null;
    }

    /**
     * Emits the whole players-summary set as one item, so downstream gets one Set rather than each
     * summary.
     */
    private static Observable wrapPlayersSummary(MatchResult matchResult) {
        return Observable.just(matchResult.getPlayersSummary());
    }

    protected int getCurrentUserId() {
        return PreferencesController.get().loadProfile().getProfile().getUserId();
    }

    /**
     * True only when there is exactly one summary and ScoreCalculator counts it as a win. A null
     * set, two or more players or a lost solo match all give false.
     */
    protected boolean hasSinglePlayer(MatchResultsData response) {
        boolean result = false;

        Set<PlayerMatchSummary> playersSummary = response.getMatchResult().getMatchResult().getPlayersSummary();

        if (playersSummary != null) {
            if (playersSummary.size() == 1) {
                result = ScoreCalculator.isWinner(playersSummary.iterator().next());
            }
        }

        return result;
    }

    /**
     * A trial run always shows the panel. Otherwise a published category shows it, and so does an
     * unpublished one whose id is found in the in-memory category list. A null resultCategory
     * keeps it hidden. A hidden result also makes the view hide its progress area.
     */
    protected void updatePanelVisibility() {
        Logger.log(getClass(), "checkIfQaCategoryResults() GameManager.get().isTrialRunGame() " + GameManager.get().isTrialRunGame());
        boolean isPanelVisible = false;
        if (GameManager.get().isTrialRunGame()) {
            isPanelVisible = true;
        } else if (resultCategory != null) {
            Logger.log(getClass(), "checkIfQaCategoryResults() resultCategory.isPublished() " + resultCategory.isPublished());
            isPanelVisible = resultCategory.isPublished();
            if (!isPanelVisible) {
                List<Category> categories = CategoriesManagerInMemory.getInstance().loadCategories();
                for (Category category : categories) {
                    if (category.getId().equals(resultCategory.getId())) {
                        isPanelVisible = true;
                        break;
                    }
                }
            }
        }
        logger.debug("checkIfQaCategoryResults(), isPanelVisible: " + isPanelVisible);
        panelHidden = !isPanelVisible;

        if (!isPanelVisible) {
            ((GameBaseView) view).hideProgress();
        }
    }
}

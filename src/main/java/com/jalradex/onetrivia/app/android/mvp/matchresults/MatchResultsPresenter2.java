/*
 * Drives a match-results screen that also lists online users page by page. loadData builds a
 * cached zip of the match result, a category or subcategory leaderboard and the first page of
 * users, once per presenter. subscribeViewState delivers that zip on the main thread to
 * handleMatchResults. Later pages come from onUsersScrolled, which reruns the same users request,
 * and the request callbacks and the scroll check share usersOffset, usersLoading and
 * allUsersLoaded. readMatchExtras must run before getMatchResultObservable, because it sets
 * openAfterLogIn and may replace matchResult.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsWithOnlineUsers;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.OnlineUsersView;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeFilterParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeFilterResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengeFilterRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MatchResultsPresenter2<V extends OnlineUsersView> extends ResultsBasePresenter<V> {


    /**
     * Built lazily by loadData and then reused; because of cache(), a later subscription, as after
     * rotation, replays the stored combined result instead of issuing the requests again.
     */
    private Observable<MatchResultsWithOnlineUsers> viewStateObservable;

    /**
     * Count of users already fetched, sent as the request offset and advanced by each page's size;
     * for example, two full pages of 15 leave 30 for the next request.
     */
    private int usersOffset;
    /**
     * volatile because it is written inside the subscription, which runs on the io scheduler, and
     * read by onUsersScrolled on the calling thread.
     */
    private volatile boolean usersLoading;
    /**
     * Set once a page returns fewer than 15 users; it blocks further scroll-triggered loads until
     * loadData clears it.
     */
    private boolean allUsersLoaded;

    /**
     * Read from the extras in readMatchExtras; when true, the match result is rebuilt locally
     * instead of requested, and the results sound is skipped.
     */
    private boolean openAfterLogIn;

    /**
     * Runs again for each subscriber: it requests up to 15 users at the current offset, then emits
     * the returned list once and completes, or reports an error.
     */
    private final Observable.OnSubscribe<List<UserOnlineEntity>> loadUsersOnSubscribe = new Observable.OnSubscribe<List<UserOnlineEntity>>() {

        final void subscribeUsers(final Subscriber<? super List<UserOnlineEntity>> subscriber) {

            // Marked busy before the request, so a scroll event during the call cannot start a
            // second load.
            usersLoading = true;

            // A positive subCategoryId takes priority; a null or 0 value falls back to the
            // presenter's categoryId.
            int categoryId = subCategoryId != null && subCategoryId > 0 ? subCategoryId : MatchResultsPresenter2.this.categoryId;

            final ChallengeFilterParams params = new ChallengeFilterParams();
            logger.debug("users offset: " + usersOffset);
            params.setOffset(usersOffset);
            // 15 is the page size, and it must match the 15 checked in handleUsersResponse and in
            // loadData.
            params.setCount(15);
            params.setFilterByStatus((ChallengeStatus) null);
            params.setCategoryId(categoryId);

            new ChallengeFilterRequest(params, new Callback<ChallengeFilterResponse>() {
                @Override
                public void onSuccess(@NonNull ChallengeFilterResponse challengeFilterResponse) {
                    handleUsersResponse(challengeFilterResponse);
                }

                public final void handleUsersResponse(@NonNull ChallengeFilterResponse challengeFilterResponse) {
                    if (challengeFilterResponse.getResponse() != null) {
                        // The offset advances by the count actually returned, so a short last page
                        // of 7 after 15 leaves 22.
                        usersOffset += challengeFilterResponse.getResponse().size();
                        // A short page means no more users; an exactly full page still allows one
                        // more request, which may come back empty.
                        if (challengeFilterResponse.getResponse().size() < 15) {
                            allUsersLoaded = true;
                        }
                        subscriber.onNext(challengeFilterResponse.getResponse());
                        subscriber.onCompleted();
                    } else {
                        // A response without a list is treated as a failure, with the server's
                        // error code and message in the text.
                        subscriber.onError(new Throwable("Could not load users: " + challengeFilterResponse.getErrorMessageCode() + ", " + challengeFilterResponse.getMessage()));
                    }
                    // Cleared on both response outcomes so that loading can resume.
                    usersLoading = false;
                }

                @Override
                public void onError(IError iError) {
                    // Cleared before onError so that a later scroll can retry; allUsersLoaded is
                    // left unchanged.
                    usersLoading = false;
                    subscriber.onError(new Throwable("Could not load users: " + iError.getErrorMessage()));
                }
            }).execute();
        }

        @Override
        public void call(Subscriber<? super List<UserOnlineEntity>> subscriber) {
            subscribeUsers(subscriber);
        }
    };

    /**
     * Cold observable: each subscribe runs loadUsersOnSubscribe again and fetches at the
     * usersOffset current at that moment.
     */
    protected Observable<List<UserOnlineEntity>> usersObservable = Observable.create(loadUsersOnSubscribe);

    public void loadData() {
        logger.verbose("loadResultsDataForAuthorizedUser()");

        if (viewStateObservable == null) {
            viewStateObservable = createViewStateObservable();
        }

        // The cached view state holds only the first users page, so any deeper offset is rewound
        // to 15 and paging is re-enabled; for example, 45 becomes 15.
        if (usersOffset > 0 && usersOffset >= 15) {
            usersOffset = 15;
            allUsersLoaded = false;
        }

        subscribeViewState();
    }

    private void subscribeViewState() {
        // After rotation the cached state is shown again without keeping the Subscription; on a
        // first run the Subscription is stored in speechSubscription.
        if (deviceRotated) viewStateObservable.subscribe(MatchResultsInitAction.create(this), ErrorPrinter.getInstance());
        // regular/initial creation / first run

        else speechSubscription = viewStateObservable.subscribe(MatchResultsLoadedAction.create(this), ThrowablePrinter.getInstance());
    }

    final void handleMatchResults(MatchResultsWithOnlineUsers matchResultsInitModel) {
        logger.debug("handleRetrievedMatchResultsForUser(), matchResultsInitModel: " + matchResultsInitModel);
        final boolean singlePlayerMode = hasSinglePlayer(matchResultsInitModel);
        view.showCategoryStatus(resultCategory, singlePlayerMode, deviceRotated);
        showMatchResult(matchResultsInitModel);

        List<UserAchievementModel> achievements = matchResultsInitModel.getMatchResult().getAchievements();
        //noinspection ConstantConditions
        logger.debug("Achievements != null: {" + (achievements != null) + "}, " + "achievementClosed: {" + panelVisible + "}");

        // Achievements are shown only while panelVisible is false; when there are none,
        // panelVisible is set so that later calls skip them.
        if (achievements != null && !achievements.isEmpty() && !panelVisible) {
            view.showAchievements(achievements);
        } else if (!panelVisible) {
            panelVisible = true;
        }

        // The first page passes true here, whereas pages from onEventHistoryLoaded pass false.
        view.showOnlineUsers(matchResultsInitModel.getOnlineUsers(), true);

        // Single-player and trial games get the challenge-a-friend poster with flag true; all
        // other games get the solo text with false.
        if (singlePlayerMode || GameManager.get().isTrialRunGame()) {
            view.showMessage(getContext().getString(R.string.match_results_poster_text_challenge_friend), true);
        } else {
            view.showMessage(getContext().getString(R.string.match_results_poster_text_lose_solo), false);
        }
    }

    private Observable<MatchResultsWithOnlineUsers> createViewStateObservable() {
        // Read once when the state is built, so the cached observable keeps the leaderboard source
        // chosen at that time.
        final boolean fromCategoryOpen = CategoriesHelper.getInstance().loadFromCategoryOpen();

        // zip waits for one item from each source, in the order MatchResultsInitFunc casts to; an
        // error in any source goes to the subscriber's error callback.
        return Observable.zip(
                getMatchResultObservable(),
                fromCategoryOpen ? categoryLeaderboardObservable : subCategoryLeaderboardObservable,
                usersObservable,
                MatchResultsInitFunc.getInstance()
        ).subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void updateViewState() {
        view.showPagination(categoryId, subCategoryId);
    }

    public void onUsersScrolled(int visibleItemCount, int totalItemCount, int pastVisibleItems) {

        // Skips while a page is in flight or after a short page has been received.
        if (!usersLoading && !allUsersLoaded) {
            // Loads when the visible rows reach the end of the list; for example, 5 visible plus
            // 10 scrolled past reaches 15 total and triggers a load.
            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                loadUsers();
            }
        }
    }

    private void loadUsers() {
        logger.debug("Users loading... ");
        // Also set here, before the io thread starts the subscription, so a second scroll event in
        // between cannot start another load.
        usersLoading = true;
        view.showLoader();

        usersObservable
                .subscribeOn(Schedulers.io())
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UsersLoadedAction.create(this), UsersErrorAction.create(this));
    }

    final void onEventHistoryLoaded(List historyItems) {
        logger.info("New bunch of users was loaded! Users: " + historyItems);
        view.showOnlineUsers(historyItems, false);
    }

    final void showUsersError(Throwable throwable) {
        view.hideLoading();
        throwable.printStackTrace();
    }

    @Override
    public void onMatchResultReady(MatchResult result) {
        // Flattens the Set of summaries, keeps the current user's summary and takes the first; if
        // none matches, first() reports an error to ScoreboardErrorAction.
        soundSubscription = getPlayersSummaryObservable().flatMap(new Func1<Set<PlayerMatchSummary>, Observable<? extends PlayerMatchSummary>>() {
            @Override
            public Observable<? extends PlayerMatchSummary> call(Set<PlayerMatchSummary> playerMatchSummaries) {
                return Observable.from(playerMatchSummaries);
            }
        }).filter(IsCurrentUserFunc.create(this)).first().observeOn(AndroidSchedulers.mainThread()).subscribe(ScoreboardLoadedAction.create(this, result), ScoreboardErrorAction.create(this));
    }

    final Boolean isCurrentUser(PlayerMatchSummary summary) {
        // A null summary or null profile counts as not the current user, so it is dropped instead
        // of throwing.
        return summary != null && summary.getProfile() != null && summary.getProfile().getUserId() == getCurrentUserId();
    }

    final void onPlayerSummaryLoaded(MatchResult result, PlayerMatchSummary summary) {
        showPlayerSummary(result, summary);
    }

    final void showScoreboardError(Throwable err) {
        logger.error("Could not load scoreboard data: " + err.getMessage());
        err.printStackTrace();
    }

    private void showPlayerSummary(MatchResult result, PlayerMatchSummary summary) {
        logger.verbose("onPlayerMatchSummaryLoaded()");
        String displayName = summary.getProfile().getDisplayName();
        int totalQuestions = result.getTotalQuestions();
        int correctAnswers = summary.getTotalCorrectAnswers();
        int points = summary.getTotalPoints();
        // A missing level is shown as 0.
        int level = summary.getLevel() != null ? summary.getLevel() : 0;
        String avatarUrl = AvatarUrlHelper.buildAvatarUrl(summary.getProfile().getPhoto());

        ((OnlineUsersView) view).showMatchInfo(displayName, avatarUrl, level, totalQuestions, points, correctAnswers, !deviceRotated);
    }


    @Override
    public void readMatchExtras(Bundle matchParams) {
        super.readMatchExtras(matchParams);

        // Defaults to false when the extra is absent.
        openAfterLogIn = matchParams.getBoolean("EXTRA_OPEN_AFTER_LOG_IN", false);

        if (openAfterLogIn) {
            logger.debug("isOpenAfterLogIn");

            // matchResult is replaced only when the extras carry a MatchResultModel; otherwise it
            // keeps its current value.
            if (matchParams.getSerializable("EXTRA_MATCH_RESULTS") != null) {
                logger.debug("matchParams.getSerializable(Const.EXTRA_MATCH_RESULTS) != null: " + (matchParams.getSerializable("EXTRA_MATCH_RESULTS") != null));
                MatchResultModel matchResultModel = (MatchResultModel) matchParams.getSerializable("EXTRA_MATCH_RESULTS");
                matchResult = matchResultModel != null ? matchResultModel.getMatchResult() : null;

            }
        }

        logger.debug("Retrieve match details: matchResult = " + matchResult);
    }

    @Override
    protected Observable<MatchResultModel> getMatchResultObservable() {

        logger.debug("getMatchResultsObservable() isOpenAfterLogIn: " + openAfterLogIn);

        final Observable observable;

        if (openAfterLogIn) {

            // Requires matchResult to hold at least one player summary; the first one from the
            // set's iterator is given the stored profile.
            final UserProfile playerProfile = PreferencesController.get().loadProfile().getProfile();

            PlayerMatchSummary playerMatchSummary = matchResult.getPlayersSummary().iterator().next();
            playerMatchSummary.setProfile(playerProfile);

            MatchResultModel matchResultModel = new MatchResultModel(matchResult);

            logger.debug("getMatchResultsObservable -> after auth // matchResultModel: " + matchResultModel);

            // Emits the locally rebuilt model, so no match-result request is made on this path.
            observable = Observable.just(matchResultModel);
        } else {
            observable = super.getMatchResultObservable();
        }
        return observable;
    }

    @Override
    protected void playResultsSound(MediaPlayer.OnCompletionListener onCompletionListener) {
        // No sound is played when the screen is opened after login.
        if (!openAfterLogIn) super.playResultsSound(onCompletionListener);
    }

    @Override
    protected boolean isShareEnabled() {
        return true;
    }
}

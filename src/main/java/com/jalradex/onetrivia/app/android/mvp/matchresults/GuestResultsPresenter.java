/*
 * Shows match results to a guest player through a MatchResultView. loadResultsDataForGuest builds
 * the results Observable once, caches it and subscribes with small action classes that call back
 * into the static access methods at the end of the class, which reach the private handlers.
 * onMatchResultReady separately loads the player summaries on the Android main thread for the
 * scoreboard, and releaseResources cancels that subscription after the base release.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.matchresults.model.MatchResultsData;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.MatchResultView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.utils.helpers.AvatarUrlHelper;

import java.util.Set;

public class GuestResultsPresenter<V extends MatchResultView> extends ResultsBasePresenter<V> {

    /**
     * Cached, so later calls such as the one after a rotation reuse the same Observable; it is
     * only assigned while it is still null.
     */
    private rx.Observable<MatchResultsData> resultsSubscription;

    public void loadResultsDataForGuest() {
        logger.debug("loadResultsDataForGuest()");
        // Only the first call builds the Observable; every later call subscribes again to the
        // cached one.
        if (resultsSubscription == null) {
            resultsSubscription = createResultsObservable();
        }
        // After a rotation the results are shown again without keeping the subscription
        if (deviceRotated) {
            resultsSubscription.subscribe(ShowRotatedResultsAction.create(this), LogRotatedResultsErrorAction.create(this));
            return;
        }
        // On the normal path the Subscription is kept in speechSubscription, and ShowResultsAction
        // sends the data to onResultsLoaded through access$6600.
        speechSubscription = resultsSubscription.subscribe(ShowResultsAction.create(this), LoadErrorAction.create(this));
    }

    /**
     * Reached on the rotated path through access$5800 from LogRotatedResultsErrorAction; it only
     * logs and prints the trace, so the view is left unchanged.
     */
    private void onResultsFailure(Throwable e) {
        logger.error("Could not retrieve results: " + e.getMessage());
        e.printStackTrace();
    }

    /**
     * Same logging as onResultsFailure, reached through access$6700.
     */
    private void onResultsRetrieveFailure(Throwable e) {
        logger.error("Could not retrieve results: " + e.getMessage());
        e.printStackTrace();
    }

    /**
     * Both result paths end here. If hasSinglePlayer is false and the game is not a trial run, the
     * lose-solo text is shown with hideButton false; in every other case, such as a single player
     * or a trial run, the more-fun-with-friends text is shown with hideButton true.
     */
    private void onResultsLoaded(MatchResultsData resultsData) {
        boolean hasSingle = hasSinglePlayer(resultsData);
        // deviceRotated is passed as the isFullCategory argument of showCategoryStatus.
        view.showCategoryStatus(resultCategory, deviceRotated, hasSingle);
        showMatchResult(resultsData);
        if (!hasSingle && !GameManager.get().isTrialRunGame())
            view.showMessage(getContext().getString(R.string.match_results_poster_text_lose_solo), false);
        else
            view.showMessage(getContext().getString(R.string.match_results_text_more_fun_with_friends), true);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // soundSubscription is the one onMatchResultReady creates.
        unsubscribe(soundSubscription);
    }

    @Override
    public void onMatchResultReady(final MatchResult matchResult) {
        // The profile is read synchronously before subscribing, so the same profile goes to
        // MatchResultAction with the match result; observeOn delivers the summaries on the Android
        // main thread, where the view can be touched.
        logger.debug("processDataForMatchScoreboard(), matchResult: " + matchResult);
        final UserProfile profile = PreferencesController.get().loadProfile().getProfile();
        soundSubscription = getPlayersSummaryObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(MatchResultAction.create(this, matchResult, profile), ProfileErrorAction.create(this));
    }

    private void showScoreboard(MatchResult matchResult, UserProfile profile, Set<PlayerMatchSummary> playerSummaries) {
        // The two size checks together accept only a size of exactly 1; an empty set or one with
        // two or more summaries is logged as an error and nothing is shown.
        if (playerSummaries.size() != 0 && playerSummaries.size() <= 1) {
            final PlayerMatchSummary summary = playerSummaries.iterator().next();
            final int totalQuestions = matchResult.getTotalQuestions();
            final int answersRight = summary.getTotalCorrectAnswers();
            final int totalPoints = summary.getTotalPoints();
            // A null level becomes 0 so the unboxing to int cannot throw.
            final int level = summary.getLevel() != null ? summary.getLevel() : 0;
            final String playerAvatarUrl = AvatarUrlHelper.getAvatarUrl(profile.getPhoto());
            logger.debug("Calling onMatchScoreBoardLoaded()");
            // The name shown is the guest drawer string, not a profile name, and grantExperience
            // gets !deviceRotated, so a redraw after rotation passes false.
            view.showMatchInfo(getContext().getString(R.string.drawer_guest), playerAvatarUrl, level, totalQuestions, totalPoints, answersRight, !deviceRotated);
        } else {
            logger.error("Player's summary must contain info about 1 player for the solo game");
        }
    }

    /**
     * Reached through access$6800; it only logs and prints the trace.
     */
    private void onScoreboardFailure(Throwable throwable) {
        logger.error("Could not load scoreboard data: " + throwable.getMessage());
        throwable.printStackTrace();
    }

    public void prepareLoginData() {
        logger.verbose("prepareLoginData() matchResult: " + matchResult);
        // Wraps the stored match result in a MatchResultModel and hands it, with the match and
        // category ids, to the view's showMatchResult.
        final MatchResultModel model = new MatchResultModel(matchResult);
        view.showMatchResult(matchId, categoryId, subCategoryId, model);
    }

    @Override
    protected boolean isShareEnabled() {
        // Sharing is always enabled on this presenter.
        return true;
    }

    /**
     * These static bridges let the action classes in this package call the private handlers;
     * access$4400 and access$6600 both lead to onResultsLoaded, for the rotated and normal paths.
     */
    static void access$4400(GuestResultsPresenter presenter, MatchResultsData resultsData) {
        presenter.onResultsLoaded(resultsData);
    }

    static void access$4900(GuestResultsPresenter presenter, MatchResult matchResult, UserProfile profile, Set playerSummaries) {
        // The raw Set is passed straight to showScoreboard, which reads its elements as
        // PlayerMatchSummary.
        presenter.showScoreboard(matchResult, profile, playerSummaries);
    }

    static void access$5800(GuestResultsPresenter presenter, Throwable e) {
        presenter.onResultsFailure(e);
    }

    static void access$6600(GuestResultsPresenter presenter, MatchResultsData resultsData) {
        presenter.onResultsLoaded(resultsData);
    }

    static void access$6700(GuestResultsPresenter presenter, Throwable e) {
        presenter.onResultsRetrieveFailure(e);
    }

    static void access$6800(GuestResultsPresenter presenter, Throwable e) {
        presenter.onScoreboardFailure(e);
    }
}

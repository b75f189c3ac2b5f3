/*
 * Collects a finished match's result and the player's stats, can refresh the player's level from a
 * leaderboard request, and tells the view to open the results screen. setMatchResult reads the
 * first player summary and the active match's category ids. refreshLeaderboard then picks the
 * subcategory or category leaderboard; on a reply with a payload it replaces the level and opens
 * the authorized results. openResultsScreen can also be called directly for the unauthorized form.
 * A Facebook login callback is exposed for the view and dropped when the view is detached for
 * good.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresult;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.AuthCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my.LeaderBoardCategoryMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.my.LeaderBoardSubCategoryMyRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class MatchResultPresenter extends BasePresenter {

    private MatchResultView view2 ;
    private Integer totalPoints;
    private Integer level;
    private Integer totalQuestions;
    /**
     * Set from the game manager in setMatchResult. It stays 0 when no usable result was given.
     */
    private int lastMatchId;
    private Integer totalCorrectAnswers;
    private MatchResultModel matchResult;
    private Integer categoryId;
    private Integer subCategoryId;
    private static Logger logger3  = Logger.getLogger( MatchResultPresenter.class) ;

    /**
     * On success, logs in through the login manager as a Facebook-authorized user, using the
     * Facebook access token. Cancel is ignored and errors are only logged.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {

            logger3.debug("FB login result granted perms: " +  loginResult.getRecentlyGrantedPermissions()) ;

            final AuthCredentials authCredentials = new AuthCredentials(loginResult.getAccessToken().getToken());
            Container.getInstance().getLoginManager().loginAsAuthorizedUser( getContext(), authCredentials, false, LoginManager.AuthorizationType.FACEBOOK);

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            logger3.error(error.getMessage()) ;
        }
    };

    public MatchResultPresenter(Context context, MatchResultView view2) {
        super(context, view2);
        this.view2 = view2 ;
    }


    public void setMatchResult( MatchResultModel matchResult)
    {

        this.matchResult = matchResult ;
        // With a null model or a null inner result, only the model field is replaced. The stats,
        // match id and category ids keep their earlier values.
        if( matchResult != null && matchResult.getMatchResult() != null    ) {

            lastMatchId = GameManager.get().getLastMatchId() ;

            // Takes only the first summary the collection's iterator yields. An empty collection
            // makes next() throw NoSuchElementException.
            PlayerMatchSummary matchResultSummary = matchResult.getMatchResult().getPlayersSummary().iterator().next();

            level = matchResultSummary.getLevel();
            totalCorrectAnswers = matchResultSummary.getTotalCorrectAnswers();
            totalPoints = matchResultSummary.getTotalPoints();
            totalQuestions = matchResult.getMatchResult().getTotalQuestions();

            Match currentMatch = GameManager.get().getActiveMatch();
            // Without an active match, the category ids are not reset and keep any values from an
            // earlier call.
            if (currentMatch != null) {
                categoryId = currentMatch.getCategoryId();
                subCategoryId = currentMatch.getSubCategoryId();
            }
        }
    }

    public void refreshLeaderboard( ){
        logger3.debug("obtainRenewedLeaderboardDataForUser");
        LeaderBoardMyParams params = new LeaderBoardMyParams();
        // The subcategory wins when both ids are positive: for example, subcategory 12 and
        // category 4 request only the subcategory board. With neither id positive, no request is
        // sent and the view is not told anything.
        if (subCategoryId != null && subCategoryId > 0) {
            params.setSubCategoryId(subCategoryId);
            requestSubCategoryLeaderboard(params);
        } else if (categoryId != null && categoryId > 0) {
            params.setCategoryId(categoryId);
            requestCategoryLeaderboard(params);
        }
        logger3.debug("Leaderboard params: " + params.toString());
    }

    private void requestCategoryLeaderboard(LeaderBoardMyParams params) {
        new LeaderBoardCategoryMyRequest(params, new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse data) {
                // A reply without a payload is shown as an error, and so is a transport error
                // reported in onError.
                if (data.getResponse() == null) {
                    logger3.debug("Could not retrieve leaderboard params: " + data.getMessage());
                    view2.showLeaderboardError();
                } else {
                    LeaderBoardUserResponse leaderBoard = data.getResponse();
                    logger3.debug("Retrieved renewed leaderboard params for user successfully: " + leaderBoard.toString());
                    // Only the level is taken from the leaderboard. The other stats stay as they
                    // were read from the match result.
                    level = leaderBoard.getLevel();
                    // The screen opens only if openResultsScreen still finds an active match and a
                    // stored result.
                    openResultsScreen(true);
                }
            }

            @Override
            public void onError(IError error) {

                logger3.error("Could not retrieve leaderboard params: " + error.getErrorMessage());
                view2.showLeaderboardError();
            }
        }).execute();
    }

    private void requestSubCategoryLeaderboard(LeaderBoardMyParams params) {
        new LeaderBoardSubCategoryMyRequest(params, new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse data) {
                // Same handling as the category request. A missing payload or a transport error
                // shows the leaderboard error, and a payload updates the level and opens the
                // authorized results.
                if (data.getResponse() == null) {
                    logger3.debug("Could not retrieve leaderboard params: " + data.getMessage());
                    view2.showLeaderboardError();
                } else {
                    LeaderBoardUserResponse leaderBoard = data.getResponse();
                    logger3.debug("Retrieved renewed leaderboard params for user successfully: " + leaderBoard.toString());
                    level = leaderBoard.getLevel();
                    openResultsScreen(true);
                }
            }

            @Override
            public void onError(IError error) {

                logger3.error("Could not retrieve leaderboard params: " + error.getErrorMessage());
                view2.showLeaderboardError();

            }
        }).execute();
    }


    public void openResultsScreen(boolean isAuthorized) {
        Match currentMatch = GameManager.get().getActiveMatch();

        // Does nothing when there is no active match or no stored result.
        if (currentMatch != null && matchResult != null) {
            logger3.debug("Opening match results screen. Current match: " +  currentMatch.toString());
            logger3.debug("Authorized: " + isAuthorized);
            if (isAuthorized) {
                view2.openMatchResults(lastMatchId, matchResult, level, totalCorrectAnswers, totalQuestions,totalPoints, categoryId, subCategoryId);
             } else {
                view2.openMatchResultsUnauthorized(lastMatchId, categoryId, subCategoryId);
            }
        }
    }


    /**
     * Returns null once detachView2 has run with contextGetsKilledForever set.
     */
    public FacebookCallback<LoginResult> getFacebookCallback() {
        return facebookCallback;
    }


    @Override
    public void detachView2(boolean contextGetsKilledForever) {
        super.detachView2(contextGetsKilledForever);
        logger3.debug("contextGetsKilledForever: {" + contextGetsKilledForever + "}");
        // Only a permanent detach drops the callback; a temporary detach keeps it.
        if( contextGetsKilledForever){
            facebookCallback = null ;
        }
    }
}

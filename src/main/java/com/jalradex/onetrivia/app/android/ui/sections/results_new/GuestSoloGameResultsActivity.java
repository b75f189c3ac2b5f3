/*
 * Shows solo game results to a guest and offers two next steps: play solo, or open the login
 * options through a Facebook login button. onCreate binds the views, runs the base setup and then
 * setupContent, which asks the presenter for the guest results. The presenter is assigned in
 * showStatsPage, so that must have run first. The presenter answers through showCategoryStatus,
 * showLeaderboard and showMatchResult. A successful login reaches loggedInAsAuthorizedUser through
 * the login manager observer, which is registered only between onStart and onStop, and that closes
 * this screen.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterProvider;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterRegistry;
import com.jalradex.onetrivia.app.android.mvp.matchresults.GuestResultsPresenter;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.MatchResultView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.AuthCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.ui.views.AccountPermissionAware;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

public class GuestSoloGameResultsActivity extends BaseSoloGameResultsActivity<GuestResultsPresenter<MatchResultView>>
                implements View.OnClickListener, LoginManager.LoginManagerObserver,
                   MatchResultView, AccountPermissionAware {

    @Bind(R.id.position_result)
    GroupQuizzTextView positionTextView;
    @Bind(R.id.points_result)
    GroupQuizzTextView pointsTextView;
    @Bind(R.id.games_result)
    GroupQuizzTextView gamesTextView;

    @Bind(R.id.layoutButtonContainer)
    LinearLayout layoutButtonsPanel;

    @Bind(R.id.btn_challenge_friend)
    GroupQuizzButton buttonAuthorize;

    @Bind(R.id.btn_play_solo)
    GroupQuizzButton buttonPlaySolo;

    /**
     * Created anew by setupLoginButton on each setSoloResultsMode call and handed to
     * showLoginOptions when buttonAuthorize is tapped.
     */
    private LoginButton loginButton;
    /**
     * Receives Facebook results from onActivityResult; it is null until setupLoginButton has run.
     */
    private CallbackManager callbackManager;
    /**
     * Passed to PresenterRegistry.getPresenter in showStatsPage.
     */
    private PresenterProvider<GuestResultsPresenter<MatchResultView>> presenterProvider =
                                                            ResultsWidgetPresenterProvider.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_results_guest_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupActivity(savedInstanceState);
        applyTransitionAnimation();
        setupContent();
    }

    @Override
    protected void showStatsPage(int savedMatchId) {
        // The registry key ends with the match id; for example, match 42 gives
        // MainResultsActivityPresenterForGuest42. releaseMatch removes that same key, so the two
        // prefixes must stay identical.
        presenter = PresenterRegistry.getInstance()
                .getPresenter("MainResultsActivityPresenterForGuest" + savedMatchId,
                                                            presenterProvider);
        presenter.attachView(this);
        // The presenter reads the match data from the launching intent's extras.
        if (getIntent() != null) {
            presenter.readMatchExtras(getIntent().getExtras());
        }
    }

    @Override
    protected void setupContent() {
        // Uses the presenter assigned in showStatsPage, which is null if that has not run.
        presenter.loadResultsDataForGuest();
    }

    @Override
    public void showCategoryStatus(Category category, boolean requestExternalApp, boolean notifyAboutErrors) {
        setSoloResultsMode(notifyAboutErrors);
        setupStatistics();
        logger.debug("onResultsDataLoaded(): " + category);

        // Without a category or its image, no poster is shown at all.
        if (category != null && category.getImage() != null) {
            showSingleGamePoster(category, requestExternalApp);
        }
    }

    @Override
    public void showLeaderboard(LeaderBoardUserResponse userResponse) {
        super.showLeaderboard(userResponse);
        // userResponse must be non-null; each of the three numbers is shown as plain text through
        // String.valueOf.
        positionTextView.setText(String.valueOf(userResponse.getPosition()));
        pointsTextView.setText(String.valueOf(userResponse.getPoints()));
        gamesTextView.setText(String.valueOf(userResponse.getGames()));
    }

    @Override
    protected void setSoloResultsMode(boolean loaded) {
        layoutButtonsPanel.setVisibility(View.VISIBLE);
        // The panel starts transparent and fades in over 250 ms.
        layoutButtonsPanel.setAlpha(0.f);
        layoutButtonsPanel.animate().alpha(1.f).setDuration(250L);

        // This call must come before the click listeners are set, since a buttonAuthorize tap
        // passes loginButton to showLoginOptions.
        setupLoginButton();

        // After the first game, the play button is relabelled to the categories string and its tap
        // goes back instead of starting a game, matching onPlaySoloClick.
        if (GameManager.get().afterFirstGame()) {
            buttonPlaySolo.setText(R.string.categories);
        }

        buttonPlaySolo.setOnClickListener(this);
        buttonAuthorize.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by reference.
        if (v == buttonPlaySolo) {
            onPlaySoloClick();
        } else if (v == buttonAuthorize) {
            FlurryAgent.logEvent("challenge_friend_tap_count");
            showLoginOptions(loginButton);
        }
    }

    private void onPlaySoloClick() {
        if (GameManager.get().afterFirstGame()) {
            // Leaves this screen instead of starting another game.
            onBackPressed();
        } else {
            FlurryAgent.logEvent("play_again_results_screen_guest");
            // Starts a new solo game, passing a listener from GuestFinishListener.create(this).
            getGameEventsPresenter().startGame(false, true,
                    GuestFinishListener.create(this));
        }
    }

    private void setupLoginButton() {
        loginButton = LoginManager.createLoginButton(this);
        callbackManager = CallbackManager.Factory.create();

        loginButton.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object object) {
                onLoginResult((LoginResult)object);
            }

            private void onLoginResult(LoginResult loginResult) {
                logger.info("fb login success");
                // The Facebook access token string becomes the credentials for logging in as an
                // authorized user of type FACEBOOK.
                AuthCredentials authCredentials = new AuthCredentials(loginResult
                                        .getAccessToken().getToken());
                Container.getInstance().getLoginManager()
                        .loginAsAuthorizedUser(GuestSoloGameResultsActivity.this, authCredentials, false,
                                               LoginManager.AuthorizationType.FACEBOOK);
            }

            // A cancelled login leaves the screen as it is; errors are only logged.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                logger.info(e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        logger.debug("onActivityResult: { " + requestCode + ", " + resultCode + ", " + data + "}");
        // Request code 9001 goes to the Google login flow. Every other result is forwarded to the
        // Facebook callback manager, if one has been created.
        if (requestCode == 9001) {
            Container.getInstance().getLoginManager()
                    .initGoogleLogin(this);
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Login events arrive only while the activity is started; onStop removes the observer
        // again.
        Container.getInstance().getLoginManager().addObserver(this);
    }

    @Override
    protected void onStop() {
        Container.getInstance().getLoginManager().removeObserver(this);
        super.onStop();
    }

    @Override
    public void loggedInAsAuthorizedUser() {
        logger.debug("loggedInAsAuthorizedUser()");
        // prepareLoginData is skipped only when exactly one game has been played. A count of 0 or 3
        // still calls it.
        boolean firstGameCompleted = PreferencesController.get().getGamesPlayedCount() == 1;
        logger.debug("Games played count: " + PreferencesController.get().getGamesPlayedCount());
        if (!firstGameCompleted) {
            presenter.prepareLoginData();
        }

        // After the base handling, the guest screen closes.
        super.loggedInAsAuthorizedUser();
        finish();
    }

    @Override
    public void showMatchResult(int savedMatchId, Integer position, Integer secondsLeft,
                                MatchResultModel resultModel) {
        // Hands the match id, position, seconds left and result model to
        // IntentLauncher.startUserSoloGameResultsWithModel.
        IntentLauncher.startUserSoloGameResultsWithModel(this, savedMatchId, position,
                                                            secondsLeft, resultModel);
    }

    @Override
    protected void releaseMatch(int id) {
        // Must use the same key prefix as showStatsPage, or the presenter stays in the registry.
        PresenterRegistry.getInstance().removePresenter(
                "MainResultsActivityPresenterForGuest" + id);
    }

    @Override
    public void hideProgress() {
        // Hiding progress hides the buttons panel on this screen.
        layoutButtonsPanel.setVisibility(View.GONE);
    }
}

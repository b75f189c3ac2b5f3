/*
 * Shows an invitation screen with a message and reject and accept buttons, taking their texts, a
 * context and a match result from intent extras. Accepting shows login options through a Facebook
 * login button whose callback comes from MatchResultPresenter. Login results reach the activity
 * through onActivityResult and the LoginManager observer callbacks. The presenter answers through
 * openMatchResults, openMatchResultsUnauthorized or showLeaderboardError, each of which finishes
 * the activity, the first two after launching a results screen. The activity registers as a login
 * observer in onCreate and onStart and unregisters in onStop.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.mvp.matchresult.MatchResultPresenter;
import com.jalradex.onetrivia.app.android.mvp.matchresult.MatchResultView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.AccountPermissionAware;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class InvitationActivity
        extends ToolbarActivity
        implements View.OnClickListener, LoginManager.LoginManagerObserver, MatchResultView, AccountPermissionAware {

    private static Logger log = Logger.getLogger(InvitationActivity.class);

    @Bind(R.id.tvText) GroupQuizzTextView invitationTextView;
    @Bind(R.id.first_button) Button rejectButton;
    @Bind(R.id.buttonBuyPro) Button acceptButton;

    private String invitationMessage;
    private String rejectText;
    private String acceptText;
    private InvitationContext invitationContext;
    private MatchResultModel matchResult;
    private CallbackManager callbackManager;
    private MatchResultPresenter presenter;

    /**
     * Set once the GAME-context leaderboard refresh has been started after an authorized login, so
     * later login notifications do not refresh again.
     */
    private boolean loginHandled;
    private LoginButton loginButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_options_screen);
        ButterKnife.bind(this);

        // Registration happens here and again in onStart, while onStop removes it, so the observer
        // is re-added after every restart.
        Container.getInstance().getLoginManager().addObserver(this);
        GameManager.get().setLoginPopupShown(true);

        // Must be created before setupLoginButton, which reads presenter.getFacebookCallback().
        presenter = new MatchResultPresenter(this, this);

        // Without extras every field stays null, so the views get null text and none of the GAME
        // or LEADERBOARD branches below ever run.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            invitationMessage = extras.getString("EXTRA_INVITATION_MESSAGE");
            rejectText = extras.getString("EXTRA_INVITATION_REJECT_TEXT");
            acceptText = extras.getString("EXTRA_INVITATION_ACCEPT_TEXT");
            invitationContext = (InvitationContext) extras.getSerializable("EXTRA_INVITATION_CONTEXT");
            matchResult = (MatchResultModel) extras.getSerializable("EXTRA_MATCH_RESULTS");
        }

        invitationTextView.setText(invitationMessage);
        rejectButton.setText(rejectText);
        rejectButton.setOnClickListener(this);
        acceptButton.setText(acceptText);
        acceptButton.setOnClickListener(this);

        setupLoginButton();
    }

    @Override protected void onStart() {
        super.onStart();
        log.debug("onStart() called");
        // Only in the GAME context is the match result from the extras handed to the presenter,
        // and this happens on every start.
        if (invitationContext == InvitationContext.GAME) {
            presenter.setMatchResult(matchResult);
        }
        Container.getInstance().getLoginManager().addObserver(this);
    }

    @Override protected void onResume() {
        super.onResume();
        SoundManager.get().processHomeSoundPaused();
    }

    /**
     * Overridden with an empty body so the base class's resumeMusic behaviour does not run on this
     * screen.
     */
    @Override protected void resumeMusic() {}

    @Override protected void onStop() {
        super.onStop();
        log.debug("onStop() called");
        Container.getInstance().getLoginManager().removeObserver(this);
    }

    /**
     * Compares the clicked view by identity with the two bound buttons. Accept shows login options
     * for the login button built in setupLoginButton.
     */
    @Override public void onClick(View view) {
        if (view == rejectButton) {
            onRejectClicked();
        } else if (view == acceptButton) {
            showLoginOptions(loginButton);
        }
    }

    /**
     * In GAME the presenter opens the results screen with false, and in LEADERBOARD the back
     * handling runs. With a null context the click does nothing.
     */
    private void onRejectClicked() {
        if (invitationContext == InvitationContext.GAME) {
            presenter.openResultsScreen(false);
        } else if (invitationContext == InvitationContext.LEADERBOARD) {
            onBackPressed();
        }
    }

    /**
     * The CallbackManager kept here is what onActivityResult forwards non-Google results to, so
     * the presenter's Facebook callback only fires through this registration.
     */
    private void setupLoginButton() {
        loginButton = LoginManager.createLoginButton(this);
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, presenter.getFacebookCallback());
    }

    @Override public void loggedInAsAuthorizedUser() {
        log.debug("loggedInAsAuthorizedUser");

        hideLoadingOverlay();
        // The presenter null check covers calls after onDestroy has cleared it. loginHandled
        // limits the refresh to one per activity instance.
        if (invitationContext == InvitationContext.GAME && !loginHandled
                && presenter != null && presenter.isViewAttached2()) {
            presenter.refreshLeaderboard();
            loginHandled = true;
        } else if (invitationContext == InvitationContext.LEADERBOARD) {
            finish();
        }
    }

    @Override public void loggedInAsGuest() {
        hideLoadingOverlay();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log.debug("onActivityResult: { " + requestCode + ", " + resultCode + ", " + data + "}");

        // 9001: result of the Google sign-in flow
        if (requestCode == 9001) {
            // Google sign-in results go to LoginManager. Any other request code is passed to the
            // Facebook CallbackManager once it exists.
            Container.getInstance().getLoginManager().initGoogleLogin(this);
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The empty body does not call super, so nothing, not even the framework's view state, is
     * written to outState.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * super.onBackPressed runs first. Then, in GAME with an active match, the guest results screen
     * opens for that match and the activity finishes. A LEADERBOARD reject also lands here but
     * does nothing more.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        if (invitationContext == InvitationContext.GAME) {
            Match activeMatch = GameManager.get().getActiveMatch();
            if (activeMatch != null) {
                openMatchResultsUnauthorized(activeMatch.getId(), activeMatch.getCategoryId(),
                        activeMatch.getSubCategoryId());
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        log.debug("onDestroy() called");
        // detachView2 is told whether the activity is finishing. Nulling the presenter afterwards
        // is what the null check in loggedInAsAuthorizedUser relies on.
        presenter.detachView2(isFinishing());
        presenter = null;
    }

    /**
     * Asks Dexter for the GET_ACCOUNTS permission and reports the outcome to the given listener.
     */
    @Override public void checkAccountsPermission(com.karumi.dexter.listener.single.PermissionListener token) {
        com.karumi.dexter.Dexter.checkPermission(token, Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * Launches the user solo results screen with the match id, categories and model, then
     * finishes. Level and totals are only logged.
     */
    @Override public void openMatchResults(int matchId, MatchResultModel matchResultModel, int level,
                                           int totalCorrectAnswers, int totalQuestions, int totalPoints, Integer categoryId, Integer subCategoryId) {
        log.debug("onGameResultsReceived() - matchId {" + matchId + "}, " + "level {" + level + "}, " +
                "totalCorrectAnswers {" + totalCorrectAnswers + "} totalQuestions {" + totalQuestions + "}, " +
                "totalPoints {" + totalPoints + "}, categoryId {" + categoryId + "}, subcategoryId {" + subCategoryId + "}");
        IntentLauncher.startUserSoloGameResultsWithModel(this, matchId, categoryId, subCategoryId, matchResultModel);
        finish();
    }

    @Override public void openMatchResultsUnauthorized(int matchId, Integer categoryId, Integer subCategoryId) {
        log.debug("onGameResultsReceived() for guest");
        IntentLauncher.startGuestSoloGameResults(this, matchId, categoryId, subCategoryId);
        finish();
    }

    /**
     * Finishes without opening any results screen.
     */
    @Override public void showLeaderboardError() {
        log.debug("Tried to receive match results but received error. Bye");
        finish();
    }

    /**
     * Selects how reject, back and an authorized login behave: GAME routes to results screens,
     * while LEADERBOARD just goes back or finishes.
     */
    public enum InvitationContext { GAME, LEADERBOARD }
}

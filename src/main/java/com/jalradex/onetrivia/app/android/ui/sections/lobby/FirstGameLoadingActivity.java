/*
 * Shows a loading splash until the match resources arrive, then switches to a countdown with a
 * start button, and opens the game screen when the match finishes. GamePresenter runs the
 * countdown and calls back showCountdown and onMatchFinished. The start button and the lifecycle
 * methods start, resume and cancel its timer. resourcesLoadPending carries a load that was still
 * missing at stop, so onResume can replay it from GameManager's state.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.game.presenter.GamePresenter;
import com.jalradex.onetrivia.app.android.mvp.game.presenter.GameView;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.MatchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.AnimationFactory;

public class FirstGameLoadingActivity extends ToolbarActivity implements GameView {
    private static Logger log = Logger.getLogger(FirstGameLoadingActivity.class);

    @Bind(R.id.ivAppTitle)
    ImageView ivAppTitle;
    @Bind(R.id.root_layout)
    RelativeLayout rootLayout;
    @Bind(R.id.first_run_loading_layout)
    RelativeLayout layoutLoading;
    @Bind(R.id.game_countdown_text_view)
    GroupQuizzTextView countdownTextView;
    @Bind(R.id.btn_start_game)
    Button buttonStartGame;
    @Bind(R.id.splash_image_view)
    LinearLayout splashImageView;
    @Bind(R.id.layoutButtonContainer)
    RelativeLayout layoutButtons;
    @Bind(R.id.countdown_layout)
    RelativeLayout layoutCountdown;
    private GamePresenter presenter;
    private AnimationFactory animationHelper;

    /**
     * Set in onStop while GameManager reports resources not loaded. Cleared once
     * handleMatchResourcesLoaded runs with a non-null match.
     */
    private boolean resourcesLoadPending;

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero animation ids suppress the window transition into this screen.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_first_game_preload);
        ButterKnife.bind(this);

        log.debug("FirstGameLoadingActivity created!");

        if (Api.isSpecialFlavor() || "canada".equals("prod")) {
            ivAppTitle.setVisibility(View.GONE);
        }
        presenter = new GamePresenter(this, this);
        animationHelper = new AnimationFactory();

        // In the starting state only the loading layout is visible, and it is brought in front of
        // its siblings in the root.
        layoutButtons.setVisibility(View.GONE);
        layoutCountdown.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        layoutLoading.bringToFront();

        // Pressing start calls presenter.onTimeUp instead of waiting for the countdown to reach
        // zero.
        buttonStartGame.setOnClickListener(view -> onStartClicked(view));

        applyTransitionAnimation();
    }

    void onStartClicked(View view) {
        presenter.onTimeUp();
    }

    @Override
    protected void handleMatchResourcesLoaded(MatchResourcesLoadedEvent event) {
        super.handleMatchResourcesLoaded(event);

        // A null match leaves the loading layout showing and starts no timer.
        if (event.getMatch() == null)
            log.info("Received null match");
        else {
            log.info("onGameResourcesLoaded(): " + event.getMatch());
            presenter.setMatch(event.getMatch());
            rootLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            layoutLoading.setAnimation(animationHelper.createAnimation(false, 500));
            layoutLoading.setVisibility(View.GONE);
            splashImageView.setVisibility(View.GONE);
            layoutCountdown.setAnimation(animationHelper.createAnimation(true, 500));
            layoutCountdown.setVisibility(View.VISIBLE);
            layoutButtons.setVisibility(View.VISIBLE);
            buttonStartGame.setVisibility(View.VISIBLE);
            // Clearing the flag stops onResume from replaying the load after the screen has
            // switched to the countdown.
            resourcesLoadPending = false;

            presenter.startTimer(true);
        }
    }

    @Override
    public void onMatchFinished(Match match) {
        log.info("onFirstGameStart: " + match);

        // The game screen is launched before finish, so this loading screen leaves the back stack.
        IntentLauncher.startGameActivity(FirstGameLoadingActivity.this, match);
        finish();
    }

    @Override
    public void showCountdown(int i, String info) {
        // Switches to the UI thread before touching the text view. The info argument is not used.
        runOnUiThread(() -> showCountdown(i));
    }

    void showCountdown(int seconds) {
        // The plural word is used only for more than one second. For example, 5 gets the plural
        // string, while 1 and 0 both get the singular.
        final String accusative = seconds > 1 ? getString(R.string.first_game_seconds) : getString(R.string.first_game_second);
        countdownTextView.setText(getString(R.string.first_game_countdown, seconds, accusative));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Replays the load only when it was pending at stop and GameManager now has an active
        // match with loaded resources. The built event goes through the same handler as a
        // delivered one.
        if (resourcesLoadPending && GameManager.get().getActiveMatch() != null && GameManager.get().isResourcesForMatchLoaded())
            handleMatchResourcesLoaded(new MatchResourcesLoadedEvent(true, GameManager.get().getActiveMatch()));
        // A value of -1 skips resuming. Any other value restarts the timer that onStop cancelled.
        if (presenter.getRemainingSeconds() != -1) {
            log.info("Resuming timer: " + presenter.getRemainingSeconds());
            presenter.resumeTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Marks a load as pending only while resources are still missing, so a countdown that is
        // already shown is not rebuilt on resume.
        if (!GameManager.get().isResourcesForMatchLoaded())
            resourcesLoadPending = true;

        presenter.cancelTimer();
    }

    @Override
    public void showError(String error, boolean hideUI) {
        super.showError(error, hideUI);
        log.info("onGameError inside FirstGameLoadingActivity called");

        // Any error closes this screen after the parent has handled it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Detaches from the presenter after the parent's teardown, passing whether the activity is
        // finishing.
        presenter.detachView2(isFinishing());
    }
}

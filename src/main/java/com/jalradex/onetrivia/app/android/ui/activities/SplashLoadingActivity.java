/*
 * Shows a loading screen while a match, a challenge or a market-research question is being
 * prepared, and marks the game active on creation. Results arrive as events handled by overridden
 * base methods; the three success handlers set resourcesLoaded before moving on. In onPause,
 * resourcesLoaded decides whether the last match is reported as failed. The screen finishes on
 * every pause, and back presses are ignored.
 */
package com.jalradex.onetrivia.app.android.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.GameCreationErrorReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.MyChallengeCreatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.NetworkStateChangedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.MatchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.research.MarketResearchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class SplashLoadingActivity extends ToolbarActivity {

    private static Logger log = Logger.forClass(SplashLoadingActivity.class);

    @Bind(R.id.layoutHelp)
    LinearLayout layoutHelp;

    /**
     * Set by the match-resources, market-research and challenge-created handlers; onPause reads it
     * to decide whether to fail the last match.
     */
    private boolean resourcesLoaded = false;

    private Handler handler = new Handler();

    private ChallengeRole challengeRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log.info("DeviceHelper.isPortraitOrientation(this): " + DeviceUtils.isPortrait(this));

        if (getIntent() != null) {
            challengeRole = (ChallengeRole) getIntent().getSerializableExtra("EXTRA_CHALLENGE_ROLE");
        }

        applyTransitionAnimation();
        setContentView(R.layout.activity_splash_loading);
        ButterKnife.bind(this);

        GameManager.get().setGameActive(true);

        if (PreferencesController.get().loadSettingsTextToSpeechEnabled()) {
            TextToSpeechManager.get().readTextOutLoud(getString(R.string.splash_loading_text));
        }

        // The help panel is shown only when EXTRA_IS_HELP_SHOWING is true; without the extra it
        // stays hidden.
        if (Boolean.valueOf(getIntent().getBooleanExtra("EXTRA_IS_HELP_SHOWING", false))) {
            layoutHelp.setVisibility(View.VISIBLE);
        } else {
            layoutHelp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        log.info("lastMatch id: " + GameManager.get().getLastMatchId());
        // With a last match id of 42 and no resources loaded, the match is reported as failed and
        // failed-on-loading is set. With resources loaded, nothing is marked. An id of 0 or below
        // sets only the failed-on-loading flag.
        if (!resourcesLoaded && GameManager.get().getLastMatchId() > 0) {
            getGameEventsPresenter().failMatch(null, null, GameManager.get().getLastMatchId());
            GameManager.get().setFailedOnLoading(true);
        } else if (GameManager.get().getLastMatchId() <= 0) {
            GameManager.get().setFailedOnLoading(true);
        }
        // Because every pause finishes the activity, this screen does not come back once another
        // activity, including one it started, takes the foreground.
        finish();
    }

    @Override
    protected void handleMatchResourcesLoaded(MatchResourcesLoadedEvent event) {
        super.handleMatchResourcesLoaded(event);
        log.info("processResourcesForMatchLoadedEvent");
        resourcesLoaded = true;
        // Unlike the challenge handler, this override starts no next screen; it only finishes.
        finish();
    }

    @Override
    protected void handleMarketResearchResourcesLoaded(MarketResearchResourcesLoadedEvent event) {
        log.info("processMarketResourcesLoadedEvent from shop screen");
        resourcesLoaded = true;
        // This handler does not call finish; the pause caused by the new activity finishes the
        // screen instead.
        IntentLauncher.startMarketResearchActivity(this, event.getMarketQuestion());
    }

    @Override
    protected void handleMyChallengeCreated(MyChallengeCreatedEvent event) {
        super.handleMyChallengeCreated(event);
        log.info("processMyChallengeCreatedEvent");
        resourcesLoaded = true;
        IntentLauncher.startChallengeSenderActivity(this, event.getCurrentMatch(), event.getOpponentProfile(), false);
        finish();
    }

    @Override
    protected void handleGameCreationError(GameCreationErrorReceivedEvent event) {
        super.handleGameCreationError(event);

        // An unfinished match with the opponent reopens the challenge sender with no match and the
        // flag true. Any other error code opens an error report, and an event without a code just
        // finishes the screen.
        if (event.getErrorMessageCode() != null && event.getErrorMessageCode().equals("CHALLENGE_ERROR_UNCOMPLETED_MATCH_WITH_OPPONENT")) {
            IntentLauncher.startChallengeSenderActivity(this, null, event.getOpponentProfile(), true);
        } else if (event.getErrorMessageCode() != null && !event.getErrorMessageCode().equals("CHALLENGE_ERROR_UNCOMPLETED_MATCH_WITH_OPPONENT")) {
            IntentLauncher.startErrorReport(this, event.getErrorMessage(), false);
        } else {
            finish();
        }
    }

    @Override
    protected void handleNetworkStateChanged(NetworkStateChangedEvent stateChangedEvent) {
        super.handleNetworkStateChanged(stateChangedEvent);
        int matchId = GameManager.get().getLastMatchId();
        // Losing the network during a match saves its id as interrupted and closes the screen. The
        // pause that follows also fails the match if resources have not loaded yet.
        if (!stateChangedEvent.isNetworkEnabled() && matchId > 0) {
            PreferencesController.get().addInterruptedMatchId(matchId);
            finish();
        }
    }

    /**
     * The empty body blocks back navigation while loading.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Only the stop side acts; resumeMusic is empty, so nothing here restarts the home sound.
     */
    @Override
    protected void pauseMusic() {
        SoundManager.get().processHomeSoundStop();
    }

    @Override
    protected void resumeMusic() {

    }
}

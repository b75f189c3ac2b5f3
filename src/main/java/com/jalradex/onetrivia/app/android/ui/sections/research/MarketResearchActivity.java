/*
 * Hosts a market-research survey as a series of fragments in one container. It acts as the view
 * for a MarketResearchPresenter that it creates and shares with those fragments through
 * getPresenter. The first question arrives as an intent extra and is shown as a content fragment.
 * After that, the presenter drives each screen change through showLoading, onNextQuestionLoaded
 * and showResultScreen, and each one replaces the current fragment without a back-stack entry. The
 * game is flagged active from onCreate until onDestroy.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.system.SystemBroadcastPushMessage;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.mvp.research.MarketResearchPresenter;
import com.jalradex.onetrivia.app.android.mvp.research.MarketResearchView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.utils.bus.events.research.MarketResearchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class MarketResearchActivity extends ToolbarActivity implements MarketResearchView {

    private static Logger logger = Logger.getLogger(MarketResearchActivity.class);

    private MarketResearchPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_research);

        GameManager.get().setGameActive(true);
        // Created before applyOrientation and showFirstQuestion, because both of them, and the
        // fragments they add, reach the presenter.
        presenter = new MarketResearchPresenter(this, this);

        setupOrientation();
        applyOrientation();
        showFirstQuestion();
    }

    private void applyOrientation() {
        // The saved portrait preference is passed to the presenter's loading setter, then read
        // back through isLoading for the log line.
        boolean isPortraitOrientation = PreferencesController.get().isPortraitOrientation();
        presenter.setLoading(isPortraitOrientation);
        logger.info(String.format("Portrait orientation mode: %s", presenter.isLoading()));
    }

    private void showFirstQuestion() {
        Intent intent = getIntent();
        if (intent != null) {
            // The cast assumes the extra is a MarketQuestion; an absent extra yields null, which
            // is handed to the fragment unchanged.
            MarketQuestion firstQuestion = (MarketQuestion) intent.getSerializableExtra("EXTRA_RESEARCH_MATCH");
            addFragment(ResearchQuestionContentFragment.newInstance(firstQuestion), getDefaultContentId());
        } else {
            logger.warn("Did not retrieve first market question!");
        }
    }

    @Override
    protected void handleMarketResearchResourcesLoaded(MarketResearchResourcesLoadedEvent event) {
        super.handleMarketResearchResourcesLoaded(event);
        logger.info("Retrieved next market question without delay");
        presenter.setAnswered(true);
    }

    @Override
    public void showLoading(boolean readyToNextQuestion) {
        logger.info(String.format("onProceedWithLoadingNext { readyToNextQuestion: %s }", readyToNextQuestion));
        replaceFragmentAnimatedNoBackStack(ResearchQuestionAnnounceFragment.newInstance(readyToNextQuestion), getDefaultContentId());
    }

    @Override
    public void onNextQuestionLoaded(MarketQuestion nextMarketQuestion, boolean readyToNextQuestion) {
        // When ready, an announce fragment built with true replaces the screen instead of the
        // question; that fragment waits one second and then asks the presenter for the next
        // question.
        if (readyToNextQuestion) {
            replaceFragmentAnimatedNoBackStack(ResearchQuestionAnnounceFragment.newInstance(true), getDefaultContentId());
        } else {
            replaceFragmentAnimatedNoBackStack(ResearchQuestionContentFragment.newInstance(nextMarketQuestion), getDefaultContentId());
        }
    }

    @Override
    public void showResultScreen(MarketQuestion question, boolean surveyResult, int coinAmount) {

        String resultBackgroundColor = null;
        String fontColor = null;
        String closeBtnColor = null;

        // Each color stays null unless the question exists and supplies that value, so the results
        // fragment gets null for anything missing.
        if (question != null) {
            if (question.getBackgroundColor() != null) {
                resultBackgroundColor = question.getBackgroundColor();
            }

            if (question.getFontColor() != null) {
                fontColor = question.getFontColor();
            }

            if (question.getIconColor() != null) {
                closeBtnColor = question.getIconColor();
            }
        }

        replaceFragmentAnimatedNoBackStack(ResearchResultsFragment.newInstance(coinAmount,
                        resultBackgroundColor,
                        fontColor,
                        closeBtnColor, surveyResult),
                getDefaultContentId());
    }

    public void stopLoading() {
        // Asks the presenter for the result screen, always passing false.
        presenter.showResultScreen(false);
    }

    @Override
    public void showError(String errorMsg) {
        // The error message is not shown; the activity simply finishes.
        finish();
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only setupOrientation reruns on a configuration change; the loading flag set in
        // applyOrientation keeps its earlier value.
        setupOrientation();
    }


    @Override
    protected void pauseMusic() {
        SoundManager.get().processHomeSoundPaused();
    }

    @Override
    protected void resumeMusic() {
        SoundManager.get().processHomeSoundStop();
    }

    @Override
    public int getDefaultContentId() {
        return R.id.container_market_research;
    }

    @Override
    public void showSystemBroadcastWithFlag(SystemBroadcastPushMessage message, boolean playSound) {
    }

    @Override
    public void showSystemBroadcast(SystemBroadcastPushMessage message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing tells the presenter whether the activity is ending for good or being
        // recreated; this happens before the game flag is cleared.
        presenter.detachView2(isFinishing());
        GameManager.get().setGameActive(false);
    }

    /**
     * Back presses are swallowed, so the back key does not leave the survey.
     */
    @Override
    public void onBackPressed() {
    }

    public MarketResearchPresenter getPresenter() {
        return presenter;
    }
}

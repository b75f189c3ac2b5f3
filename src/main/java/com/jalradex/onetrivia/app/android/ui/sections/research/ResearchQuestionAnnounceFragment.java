/*
 * Shows the between-questions screen of the survey. It paints colors and the coin balance taken
 * from the host activity's shared presenter, and reads the prompt aloud if text-to-speech is
 * enabled. When created with resourcesLoaded true, it calls presenter.showNextQuestion one second
 * after each resume. That pending call lives on a Handler and is dropped on pause and on destroy,
 * so it can fire only while the fragment is resumed. Balance events refresh the coin text after
 * the screen has been drawn.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.research.MarketResearchPresenter;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.UserBalanceRetrievedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ResearchQuestionAnnounceFragment extends PermissionBaseFragment {

    private static Logger logger = Logger.getLogger(ResearchQuestionAnnounceFragment.class);

    @Bind(R.id.research_announce_root_layout) RelativeLayout rootLayout;
    @Bind(R.id.research_close_button) ImageView buttonCloseResearch;
    @Bind(R.id.coins_layout) RelativeLayout coinsLayout;
    @Bind(R.id.coins_image_view) ImageView coinsImageView;
    @Bind(R.id.coins_value_text_view) GroupQuizzTextView coinsValueTextView;
    @Bind(R.id.label_next_question_text_view) GroupQuizzTextView nextQuestionTextView;
    /**
     * Read from the arguments in onCreate; it stays false when no arguments are set, and then no
     * automatic advance is scheduled.
     */
    private boolean resourcesLoaded;
    private Handler handler;
    private MarketResearchPresenter presenter;
    private MarketResearchActivity activity;

    public static ResearchQuestionAnnounceFragment newInstance(boolean resourcesLoaded) {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_RESOURCES_FOR_NEXT_MARKET_QUESTION_LOADED", resourcesLoaded);
        ResearchQuestionAnnounceFragment fragment = new ResearchQuestionAnnounceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // The cast assumes the host is MarketResearchActivity; the presenter is borrowed from it,
        // not created here.
        activity = (MarketResearchActivity) getLogicActivity();

        presenter = activity.getPresenter();

        if(getArguments() != null) {
            resourcesLoaded = getArguments().getBoolean("EXTRA_RESOURCES_FOR_NEXT_MARKET_QUESTION_LOADED");
        }
        logger.info("readyToNextQuestion: {" + resourcesLoaded + "}");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LocaleHelper.applySavedLocale();
        View mainView = inflater.inflate(R.layout.fragment_research_announce, container, false);
        ButterKnife.bind(this, mainView);

        // Called before applyColors below, which reads the presenter's colors and balance onto the
        // freshly bound views.
        presenter.applyColors(resourcesLoaded);
        if (PreferencesController.get().loadSettingsTextToSpeechEnabled()){
            TextToSpeechManager.get().readTextOutLoud(getString(R.string.research_next_question));
        }
        applyColors();
        // Raises the coin layout above its siblings so it draws on top.
        coinsLayout.bringToFront();
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets an empty MarketQuestion as the presenter's current question while this announce
        // screen is up.
        presenter.setCurrentQuestion(new MarketQuestion());
        nextQuestionTextView.setText(R.string.research_next_question);
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.info("announcePresenter.isResourcesForNextQuestionLoaded: {" + resourcesLoaded + "}");
        // Without loaded resources nothing is scheduled, and the screen stays until the activity
        // replaces it.
        if (resourcesLoaded){
            scheduleProceed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending proceedToNext while in background; onResume schedules it again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the presenter on every call, so calling it again repaints the views; SRC_ATOP tints
     * the close icon while keeping its shape.
     */
    public void applyColors() {
        rootLayout.setBackgroundColor(presenter.getBackgroundColor());
        coinsValueTextView.setTextColor(presenter.getFontColor());
        coinsValueTextView.setText(String.valueOf(presenter.getUserCoinsBalance()));
        nextQuestionTextView.setTextColor(presenter.getFontColor());
        buttonCloseResearch.setColorFilter(presenter.getCloseBtnColor(), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void handleUserBalanceRetrievedEvent(UserBalanceRetrievedEvent event) {
        super.handleUserBalanceRetrievedEvent(event);
        // Overwrites the balance that applyColors wrote with the amount carried by the event.
        coinsValueTextView.setText(String.valueOf(event.getUserCoinsAmount()));
    }

    //Scheduler
    private void scheduleProceed() {
        // Runs proceedToNext on the handler's thread after 1000 ms; each resume posts a fresh
        // call, since onPause cleared the last one.
        handler.postDelayed(this::proceedToNext, 1000L);
    }

    final void proceedToNext() {
        // Always passes false to the presenter.
        presenter.showNextQuestion(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending proceedToNext so it cannot reach the presenter after the fragment is
        // destroyed.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}

/*
 * Shows one market-research question: a poster pager, the user's coin balance, a close button with
 * a confirm dialog, and answer options that fade in. newInstance puts the question in the
 * arguments. onCreate moves it into the presenter that the hosting activity owns and resets the
 * answered state. onCreateView binds the views, sizes the pager and builds the dialog.
 * onViewCreated builds the answers view, then either narrates the question or shows the answers;
 * after narration ends, an event shows them. Once an answer is picked it is published through the
 * presenter. A resources-loaded event then either moves to the next question after a delay or
 * opens the result screen. Every delayed step runs on one Handler, which is cleared in onStop.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.research.MarketResearchPresenter;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.AnswerType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.QuestionType;
import com.jalradex.onetrivia.app.android.ui.listeners.LoadCallback;
import com.jalradex.onetrivia.app.android.ui.listeners.MarketAnswerListener;
import com.jalradex.onetrivia.app.android.ui.adapters.QuestionPagerAdapter;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.research.NewTextResearchAnswersView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.research.ResearchAnswersBaseView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.research.ResearchAnswersImageView;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.view_pager_indicator.CirclePageIndicator;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionAnsweredEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionNarratedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.UserBalanceRetrievedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.research.MarketResearchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

public class ResearchQuestionContentFragment extends PermissionBaseFragment implements LoadCallback {
    private static Logger logger = Logger.getLogger(ResearchQuestionContentFragment.class);

    @Bind(R.id.market_root_layout)
    RelativeLayout rootLayout;
    @Bind(R.id.research_question_container)
    FrameLayout answersRootLayout;
    @Bind(R.id.research_close_button)
    ImageView buttonCloseResearch;
    @Bind(R.id.coins_layout)
    RelativeLayout coinsLayout;
    @Bind(R.id.coins_image_view)
    ImageView coinsImageView;
    @Bind(R.id.coins_value_text_view)
    GroupQuizzTextView coinsValueTextView;
    @Bind(R.id.game_research_view_pager)
    ViewPager researchPosterPager;
    @Bind(R.id.research_view_pager_indicator)
    CirclePageIndicator pageIndicator;
    @Bind(R.id.question_details_container)
    FrameLayout layoutQuestionDetails;

    /**
     * Set in onCreate and cleared in onDestroy, which is why several callbacks test it for null
     * before use.
     */
    private MarketResearchActivity activity;
    private AlertDialog closeDialog;
    /**
     * Every delayed callback in this fragment is posted here, so onStop can cancel them all at
     * once.
     */
    private Handler handler;

    /**
     * Created only in setupOptionsView, and only when the answer type is IMAGE or TEXT.
     */
    private ResearchAnswersBaseView answersView;
    private MarketResearchPresenter presenter;

    /**
     * Stays null when the fragment has no arguments, and switchToNextQuestion then falls back to
     * 1000 ms.
     */
    private Integer nextQuestionDelay;

    /**
     * The question travels as a Serializable argument under the same key that onCreate reads back.
     */
    public static ResearchQuestionContentFragment newInstance(MarketQuestion question) {
        ResearchQuestionContentFragment researchContentFragment = new ResearchQuestionContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_RESEARCH_QUESTION", question);
        researchContentFragment.setArguments(bundle);
        return researchContentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MarketResearchActivity. The presenter belongs to that activity, so
        // the state set below is shared with it rather than owned here.
        activity = (MarketResearchActivity) getLogicActivity();
        presenter = activity.getPresenter();
        handler = new Handler();
        if (getArguments() != null) {
            MarketQuestion currentQuestion = (MarketQuestion) getArguments().getSerializable("EXTRA_RESEARCH_QUESTION");
            logger.debug("Retrieved current question from bundle: " + currentQuestion);
            presenter.setCurrentQuestion(currentQuestion);
            // Swaps in a fresh object in place of any next question left over from before. The
            // resources-loaded handler moves on only if that object has a non-empty answers list.
            presenter.setNextQuestion(new MarketQuestion());
            presenter.applyColors(false);
            nextQuestionDelay = presenter.getDisplayDelayMillis();
        }
        // Runs whether or not there were arguments, so every new fragment starts out unanswered.
        presenter.setAnswered(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_research_content, container, false /* attachToRoot */);
        ButterKnife.bind(this, rootView);
        // Pages are nested fragments, so the adapter uses the child fragment manager.
        QuestionPagerAdapter pagerAdapter = new QuestionPagerAdapter(getChildFragmentManager(), QuestionType.RESEARCH, presenter.getCurrentQuestion(), R.color.colorMarketResearchBg);
        researchPosterPager.setAdapter(pagerAdapter);
        // The indicator has to be attached after the adapter is set, because it reads its pages
        // from the pager.
        setupPageIndicator();
        updateColors(presenter.getCurrentQuestion());
        updateLayoutSize(DeviceUtils.isPortrait(activity), DeviceUtils.isLongScreen(activity));
        createCloseDialog();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coinsValueTextView.setText(String.valueOf(presenter.getUserCoinsBalance()));
        logger.debug("Current question model: " + presenter.getCurrentQuestion());
        // Prefixes "#" to the question's hex colour string, and this filter replaces the one
        // updateColors set earlier. Color.parseColor throws on a malformed string.
        buttonCloseResearch.setColorFilter(Color.parseColor("#" + presenter.getCurrentQuestion().getCloseBtnColor()));
        buttonCloseResearch.setOnClickListener((view1) -> {
            onCloseButtonClicked(view1);
        });
        // bringToFront moves a view to the end of its parent's child list so it draws above the
        // pager and the answers.
        buttonCloseResearch.bringToFront();
        coinsLayout.bringToFront();
        // The answers view is not built once the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            setupOptionsView();
        }
        // When text-to-speech is on, the answers stay hidden until handleQuestionNarratedEvent
        // reports that the narration has finished.
        if (PreferencesController.get().loadSettingsTextToSpeechEnabled()) {
            logger.info("TextToSpeechManager readTextOutLoud");
            TextToSpeechManager.get().readTextOutLoud(LocaleHelper.getMarketQuestionText(presenter.getCurrentQuestion()));
        } else {
            showAnswersWithAnimation();
        }
    }

    void onCloseButtonClicked(@SuppressWarnings({"UnusedParameters", "unused"}) View view) {
        handleCloseButton();
    }

    /**
     * The question is used only for logging. The colours themselves come from the presenter, which
     * applyColors prepared in onCreate.
     */
    private void updateColors(MarketQuestion question) {
        logger.debug("Colors: " + question.getCloseBtnColor() +
                ", text color: " + question.getFontColor() +
                ", coins color: " + question.getIconColor());
        rootLayout.setBackgroundColor(presenter.getBackgroundColor());
        buttonCloseResearch.setColorFilter(presenter.getCloseBtnColor(), PorterDuff.Mode.SRC_ATOP);
        coinsValueTextView.setTextColor(presenter.getFontColor());
    }

    /**
     * When the question has an image, the pager moves to page 1 after one second. With no image,
     * the indicator is hidden.
     */
    private void setupPageIndicator() {
        pageIndicator.setViewPager(researchPosterPager);
        pageIndicator.setVisibility(View.VISIBLE);
        if (presenter.getCurrentQuestion().getImage() != null) {
            handler.postDelayed(this::showPosterPage, 1000L);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    final void showPosterPage() {
        // Skips the page change only when the activity is known and already finishing.
        if (activity == null || !activity.isFinishing()) {
            researchPosterPager.setCurrentItem(1);
        }
    }

    /**
     * Gives the pager the screen height minus the space kept for the answers. Example: a long
     * portrait screen of 1080x2160 with image answers keeps 1080 pixels, so the pager is 1080
     * tall. On a short or landscape screen, only a quarter of the width is kept.
     */
    private void updateLayoutSize(boolean isPortrait, boolean isLongScreen) {
        ViewGroup.LayoutParams pagerParams = researchPosterPager.getLayoutParams();
        Point screenSize = DeviceUtils.getDisplaySize(activity);
        int screenHeight = screenSize.y;
        int screenWidth = screenSize.x;
        boolean hasMultiOriented = !DeviceUtils.PortraitOnlyConfig.isPortraitOnly(getContext());
        boolean isPortraitDevice = DeviceUtils.isPortrait(getContext());

        // Read as hasMultiOriented ? (text answers in portrait ? 4 : 2) : 4. A portrait-only
        // configuration always keeps four rows.
        int answersRows = hasMultiOriented ? isTextAnswerType() && isPortraitDevice ? 4 : 2 : 4;
        // With rows + 1 margins there is a gap above, between and below the rows, so four rows use
        // five margins.
        int answersMargin = ((int) getResources().getDimension(R.dimen.research_question_text_answer_margin) * (answersRows + 1));

        int imageWidth = isLongScreen && isPortrait ? screenWidth : screenWidth / 4;
        // Image answers reserve a square of imageWidth. Text answers reserve rows times the answer
        // height plus the margins.
        int imageHeight = !isTextAnswerType() ? imageWidth : answersRows * (int) getResources().getDimension(R.dimen.game_match_question_text_answer_height) + answersMargin;

        pagerParams.height = screenHeight - imageHeight;
        pagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        researchPosterPager.requestLayout();
    }

    protected boolean isTextAnswerType() {
        return presenter.getCurrentQuestion() != null && presenter.getCurrentQuestion().getAnswerType() == AnswerType.TEXT;
    }

    /**
     * Picks the answer view by the question's answer type. The view starts hidden, disabled and
     * fully transparent, so that animateAnswersIn can fade it in later.
     */
    public void setupOptionsView() {
        logger.info("setOptionsView()");
        int bgColor = presenter.getBackgroundColor();
        switch (presenter.getCurrentQuestion().getAnswerType()) {
            case IMAGE:
                answersView = new ResearchAnswersImageView(activity, this, bgColor, answerListener);
                break;
            case TEXT:
                answersView = new NewTextResearchAnswersView(activity, answerListener);
                break;
        }
        answersRootLayout.addView(answersView);
        answersView.setVisibility(View.GONE);
        answersView.setResearchQuestionOptions(presenter.getCurrentQuestion().getAnswers());
        answersView.setClickable(false);
        answersView.setEnabled(false);
        answersView.setAlpha(0f);

        adjustDetailsHeight();
    }

    /**
     * Gives the details container whatever screen height the answers view, at its current measured
     * height, leaves free.
     */
    private void adjustDetailsHeight() {
        int screenHeight = DeviceUtils.getScreenHeight(getContext());
        int answersVisibilityHeight = answersView.getHeight();
        RelativeLayout.LayoutParams detailsParams = (RelativeLayout.LayoutParams) layoutQuestionDetails.getLayoutParams();
        detailsParams.height = screenHeight - answersVisibilityHeight;
        layoutQuestionDetails.setLayoutParams(detailsParams);
    }

    /**
     * The dialog is rebuilt each time the view is created, and both of its buttons go through
     * onCloseDialogButton.
     */
    private void createCloseDialog() {
        closeDialog = DialogHelper.createAlertDialog(activity,
                getString(R.string.match_close_dialog_title),
                getString(R.string.match_close_dialog_message),
                R.string.match_close_dialog_yes,
                R.string.match_close_dialog_no,
                (dialogInterface, i) -> {
                    onCloseDialogButton(dialogInterface, i);
                });
        // AlertDialog buttons exist only once the dialog is shown, so they are coloured from the
        // show listener.
        closeDialog.setOnShowListener(this::onCloseDialogShown);
    }

    void onCloseDialogButton(DialogInterface dialog, int i) {
        // The positive button stops loading through the activity. The negative one only logs,
        // because the dialog closes itself on either button.
        switch (i) {
            case AlertDialog.BUTTON_POSITIVE:
                logger.debug("on finish match clicked");
                if (activity != null) {
                    activity.stopLoading();
                }
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                logger.debug("on close dialog clicked");
                break;
        }
    }

    void onCloseDialogShown(DialogInterface dialogInterface) {
        closeDialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        closeDialog.getButton(AlertDialog.BUTTON_POSITIVE).
                setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }

    private void handleCloseButton() {
        logger.debug("handleCloseButton() called");
        closeDialog.show();
    }

    private void showAnswersWithAnimation() {
        logger.info("showAnswersViewWithAnimation()");
        // Waits 250 ms, then fades the answers in over another 250 ms.
        handler.postDelayed(this::animateAnswersIn, 250);
    }

    final void animateAnswersIn() {
        // The view is enabled and made clickable together with becoming visible, so the options
        // can be tapped from the start of the fade.
        answersView.setEnabled(true);
        answersView.setClickable(true);
        answersView.setVisibility(View.VISIBLE);
        answersView.animate().alpha(1f).setDuration(250);
    }

    @Override
    protected void handleMarketResearchResourcesLoadedEvent(MarketResearchResourcesLoadedEvent researchResourcesLoadedEvent) {
        super.handleMarketResearchResourcesLoadedEvent(researchResourcesLoadedEvent);
        logger.debug("Market resources loaded event");
        // Moves on only when the next question has at least one answer. Otherwise the results are
        // shown.
        if (presenter.getNextQuestion() != null && presenter.getNextQuestion().getAnswers() != null && !presenter.getNextQuestion().getAnswers().isEmpty()) {
            logger.debug("Retrieved next market question with delay: " + presenter.getNextQuestion());
            switchToNextQuestion();
        } else {
            logger.debug("Showing result screen.");
            presenter.showResultScreen(true);
        }
    }

    private void switchToNextQuestion() {
        logger.debug("switchToNextQuestion() called");
        // Uses the presenter's display delay read in onCreate, or 1000 ms if none was read. onStop
        // cancels this pending switch.
        int delay = nextQuestionDelay != null ? nextQuestionDelay : 1000;
        handler.postDelayed(this::onQuestionFinished, delay);
    }

    final void onQuestionFinished() {
        presenter.showNextQuestion(true);
    }

    @Override
    protected void handleUserBalanceRetrievedEvent(UserBalanceRetrievedEvent userBalanceRetrievedEvent) {
        super.handleUserBalanceRetrievedEvent(userBalanceRetrievedEvent);
        // Replaces the balance shown in onViewCreated with the amount carried by the event.
        coinsValueTextView.setText(String.valueOf(userBalanceRetrievedEvent.getUserCoinsAmount()));
    }

    /**
     * Posts QuestionAnsweredEvent, then disables the options so another tap cannot answer a second
     * time. It records the choice in the presenter, marks the top options from the presenter's
     * winning indexes, and finally publishes the question and answer ids.
     */
    private MarketAnswerListener answerListener = new MarketAnswerListener() {
        @Override
        public void onMarketAnswered(int index, MarketAnswer answer) {
            logger.debug("onSelectedOption called: " + index + " // " + answer.toString());
            eventBus.post(new QuestionAnsweredEvent());
            answersView.setClickable(false);
            answersView.setEnabled(false);
            presenter.selectAnswer(answer.getId());
            answersView.setTopOptionsPositions(presenter.getWinningAnswerIndexes());
            presenter.publishAnswer(answer.getQuestionId(), answer.getId());
            logger.debug("onSelectedOption executed");
        }

        @Override
        public void onIndexChosen(int index) {

        }
    };

    @Override
    protected void handleQuestionNarratedEvent(QuestionNarratedEvent qNarratedEvent) {
        super.handleQuestionNarratedEvent(qNarratedEvent);
        // Shows the answers only if they are still hidden, so a repeated narration event does not
        // restart the fade.
        if (answersView != null && answersView.getVisibility() == View.GONE) {
            showAnswersWithAnimation();
        } else {
            logger.warn("answersView == null OR answersView.getVisibility() != View.GONE");
        }
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the answer was already given before the app went to the background, loading is
        // restored after the presenter's display delay.
        if (answersView.isAnswered()) {
            logger.debug("in onResume() after switching to the foreground mode");
            handler.postDelayed(this::restoreQuestion, presenter.getDisplayDelayMillis());
        }
    }

    final void restoreQuestion() {
        // Passes the presenter's answered flag to showLoading, but only while the activity is
        // still alive.
        if (activity != null && !activity.isFinishing()) {
            presenter.showLoading(presenter.isAnswered());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token removes every pending callback and message, including the poster flip, the
        // answer fade and the switch to the next question.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The dialog is dismissed here so it does not outlive the fragment's window, and any
        // ongoing narration is stopped.
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
        }
        TextToSpeechManager.get().stopTextToSpeech();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the activity reference so that late callbacks find it null.
        this.activity = null;
    }
}

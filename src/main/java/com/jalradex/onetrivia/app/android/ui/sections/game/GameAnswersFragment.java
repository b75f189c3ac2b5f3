/*
 * Runs one trivia question on screen: it builds the answer and cheat views, runs a countdown,
 * passes taps and timeouts to a GameAnswersPresenter and draws the results that presenter reports
 * back. Image questions use an AbstractQuizTimerView that reports through onTimerStart and
 * onTimerFinish. Text questions are narrated first, and only once every answer has been read does
 * a CountDownTimer start, sending its seconds to the parent fragment through TextTimerListener.
 * Control runs from onCreate (presenters built from the arguments) to onViewCreated (timer bound)
 * to showAnswersContainer or showTextAnswersContainer (views built on the UI thread), then through
 * answersListener to the presenter, which calls showAnswer, showPlayerResult and
 * proceedToNextStep. answerLock and the presenter's answer-locked flag let only one of the answer
 * path or the timeout path count, and resultPublished lets proceedToNextStep advance the match
 * only once.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.game.answers.ChallengeAnswersView;
import com.jalradex.onetrivia.app.android.mvp.game.answers.ForegroundAwareAnswersPresenter;
import com.jalradex.onetrivia.app.android.mvp.game.answers.GameAnswersPresenter;
import com.jalradex.onetrivia.app.android.mvp.game.answers.GameAnswersView;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.CheatType;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.PowerUpsPresenter;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.PowerUpsView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.AnswerType;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.ui.listeners.LoadCallback;
import com.jalradex.onetrivia.app.android.ui.listeners.MatchAnswerListener;
import com.jalradex.onetrivia.app.android.ui.listeners.TickListener;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.dialogs.MatchCloseDialog;
import com.jalradex.onetrivia.app.android.ui.sections.game.listeners.GameExitListener;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.ChallengeAnswersFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.answer.AbstractAnswerView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.answer.GameAnswersImageView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.answer.NewTextAnswersView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.cheats.CheatsView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.timer.AbstractQuizTimerView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.timer.QuizTimerNoAnswerType;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.timer.QuizTimerView;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.ui.views.QuizCirclePointsView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionAnsweredEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionNarratedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.AnimationFactory;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GameAnswersFragment extends PermissionBaseFragment implements ChallengeAnswersView, GameAnswersView, PowerUpsView, LoadCallback, AbstractQuizTimerView.TimerCallback {
    /**
     * Per-question limit in milliseconds: onViewCreated stores it in the presenter as seconds
     * (10000 / 1000 = 10), and onAllAnswersNarrated uses it as the length of the text countdown.
     */
    protected static int QUESTION_TIMEOUT_MS = 10000;

    private Logger logger12 = Logger.getLogger(GameAnswersFragment.class);

    /**
     * Holds the parent fragment only when that fragment implements TextTimerListener; the text
     * timer tries to bind it again before each use.
     */
    protected TextTimerListener textTimerListener;

    /**
     * Held by both onTimerFinished and showAnswer, so that checking and setting the presenter's
     * answer-locked flag happens as one step and only the first of a timeout or an answer is
     * published.
     */
    protected Lock answerLock = new ReentrantLock();
    /**
     * Set by proceedToNextStep so later calls return early; showResult clears it before calling
     * proceedToNextStep, so a question restored as already answered still moves on.
     */
    protected boolean resultPublished = false;

    /**
     * Comes from the parent's getTimer() in onViewCreated; onTimerFinished dismisses and disables
     * it.
     */
    private MatchCloseDialog closeGameDialog;
    /**
     * Created in onCreate and used only for the delayed enableCheats post; onDestroy drops its
     * pending callbacks.
     */
    private android.os.Handler handler;
    private FrameLayout answersContainer;
    private FrameLayout cheatsContainer;
    private View cheatsDivider;

    /**
     * Built again by each initializeTextBasedTimer call and stays null until narration ends or a
     * restart, which is why cancelTimer checks it for null.
     */
    protected CountDownTimer textTimer;

    private GameBaseActivity activity;
    protected GameQuizFragment parentFragment;

    protected GameExitListener fragmentCallback;
    protected AnimationFactory animationHelper;
    protected AbstractQuizTimerView timerView;
    protected GameAnswersPresenter gamePresenter;

    protected PowerUpsPresenter powerUpsPresenter;
    protected CheatsView cheatsView;
    protected AbstractAnswerView answersView;
    protected MatchQuestion question;


    protected RoundedImageView timerImageView;
    protected QuizCirclePointsView pointsViewLeftTop;
    protected QuizCirclePointsView pointsViewRightTop;
    protected QuizCirclePointsView pointsViewLeftBottom;
    protected QuizCirclePointsView pointsViewRightBottom;
    /**
     * The corner view picked by the last showPointsForOneUser call; showPlayerResult hides it
     * before drawing a new result.
     */
    protected QuizCirclePointsView currentPointsView;
    protected QuizCirclePointsView textPointsViewCenter;

    /**
     * Shared by both answer view types. A wrong pick while DOUBLE_CHANCE is selected only dims
     * that answer and uses up the cheat, and the timer keeps running. Any other pick is final: it
     * is forwarded with the seconds left, the parent is told to exit and the timer stops. Both
     * branches stop narration and the timer sound.
     */
    private MatchAnswerListener answersListener = new MatchAnswerListener() {
        @Override
        public void onMatchAnswered(int id, MatchAnswer matchAnswer) {
            // Read before anything else so the recorded time left is the moment of the tap, not a
            // value after later work has run.
            final int answerTimeLeft = getCurrentTimerValue();
            eventBus.post(new QuestionAnsweredEvent());

            if (powerUpsPresenter.getSelectedCheat() == CheatType.DOUBLE_CHANCE && !matchAnswer.isCorrect()) {
                gamePresenter.setAnswerPosition(id);
                powerUpsPresenter.onCheatUsed();
                answersView.dimAnswer(id);
            } else {
                gamePresenter.forwardAnswerResult(id, matchAnswer, answerTimeLeft);

                if (fragmentCallback != null) {
                    fragmentCallback.onExit();
                }

                cancelTimer();
            }

            gamePresenter.stopNarration();
            SoundManager.get().processTimerSoundFinish();
        }

        @Override
        public void onIndexChosen(int answerIndex) {
            // nothing to do here
        }
    };

    /**
     * The question travels as a Serializable argument so it can be rebuilt with the fragment;
     * onCreate reads it back under the same key.
     */
    public static GameAnswersFragment newInstance(MatchQuestion question) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_PARAM_MATCH_QUESTION", question);

        GameAnswersFragment fragment = new GameAnswersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a GameBaseActivity, or this cast throws ClassCastException.
        activity = (GameBaseActivity) getLogicActivity();
        handler = new android.os.Handler();

        // With no arguments, question stays null, and the question.toString() call below would
        // then throw, so newInstance is the required way to build this fragment.
        if (getArguments() != null) {
            question = (MatchQuestion) getArguments().getSerializable("EXTRA_PARAM_MATCH_QUESTION");
        }

        parentFragment = (GameQuizFragment) getParentFragment();

        logger12.info("this instanceof ChallengeAnswersFragment {" + (this instanceof ChallengeAnswersFragment) + "}, "
                + "this instanceof GameAnswersFragment {" + (this instanceof GameAnswersFragment) + "}");

        // For ChallengeAnswersFragment instances no presenter is built here, so gamePresenter
        // stays null within this class.
        if (!(this instanceof ChallengeAnswersFragment)) {
            gamePresenter = new ForegroundAwareAnswersPresenter(activity, this, this, activity.getMatch(), question);
            gamePresenter.setAnswersVisible(activity.isPortraitOrientation2());
        }

        // Built for every instance, so cheat handling works the same in both the solo and the
        // challenge flow.
        powerUpsPresenter = new PowerUpsPresenter(activity, this, activity.getPowerUps(), question);
        powerUpsPresenter.loadShopItemIds();

        logger12.info("Current question: " + question.toString());

        animationHelper = new AnimationFactory();

        // The parent must be a GameQuizFragment that implements GameExitListener; its onExit runs
        // after each final answer.
        setFragmentCallback((GameExitListener) ((GameQuizFragment) getParentFragment()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses can supply another layout by overriding getLayoutId; the view ids looked up
        // below must exist in it, though the divider may be missing and is null-checked wherever
        // it is used.
        View baseView = inflater.inflate(getLayoutId(), container, false);

        answersContainer = (FrameLayout) baseView.findViewById(R.id.quiz_answers_view);
        cheatsContainer = (FrameLayout) baseView.findViewById(R.id.quiz_cheats_view);
        cheatsDivider = baseView.findViewById(R.id.cheats_divider_view);

        textPointsViewCenter = (QuizCirclePointsView) baseView.findViewById(R.id.text_based_questions_points_view_center);

        return baseView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The group timer is never shown here; image questions use quiz_timer_view instead, and
        // text questions use the parent's timer display.
        view.findViewById(R.id.quiz_group_timer_view).setVisibility(View.GONE);

        // Seeds the presenter with the full time in seconds, 10 for the 10000 ms limit, so
        // getCurrentTimerValue and restartTimer2 have a value before the first tick.
        gamePresenter.saveTimerValue2(QUESTION_TIMEOUT_MS / 1000);

        if (isTextBasedQuestion()) {
            bindTextTimerListener((Fragment) parentFragment);
        } else {
            initializeTimer(view);
        }

        closeGameDialog = ((GameQuizFragment) getParentFragment()).getTimer();

        // Narration starts with the question text; its finished event reaches
        // handleQuestionNarratedEvent, which hands the text to the presenter.
        if (gamePresenter.isTextToSpeechEnabled()) {
            TextToSpeechManager.get().readTextOutLoud(LocaleHelper.getAltQuestionText2(question));
        }
    }

    /**
     * Fails softly: when the parent does not implement the interface, only an error is logged and
     * textTimerListener is left as it was.
     */
    private void bindTextTimerListener(Fragment parentFragment) {
        if (parentFragment instanceof TextTimerListener) {
            textTimerListener = (TextTimerListener) parentFragment;
        } else {
            logger12.error("Something has gone wrong. Parent fragment isn't listening to timer events for text-based question.");
        }
    }

    @Override
    public void showAnswersContainer(boolean shouldStartInBg, boolean showWrongAnswer) {
        logger12.debug("onAnswersContainerInitialized");

        // Stops here, with the match already failed, when the activity is gone or the question has
        // no answers.
        if (onAnswerCompleted()) {
            return;
        }

        // View creation is posted to the UI thread, since it adds views and starts the countdown.
        activity.runOnUiThread(() -> setupAnswersAndTimer(shouldStartInBg));
    }

    /**
     * Order matters: the answers view must exist before the timer starts, because onTimerStart
     * makes that view clickable, and setupAnswersRootLayout needs the timerView found in
     * onViewCreated.
     */
    void setupAnswersAndTimer(boolean showGraphicAnswers) {
        setupCheatsView();
        setupAnswersView();
        setupGraphicTimer();
        setupAnswersRootLayout(showGraphicAnswers);

        if (parentFragment != null) {
            // When the parent finishes, this locks the answers so no tap arrives after the round
            // is over.
            parentFragment.setFinishListener(
                    () -> lockAnswersUi()
            );
        }
    }

    /**
     * Stops the countdown, shows the progress bar and turns off both answer and cheat input.
     */
    final void lockAnswersUi() {
        cancelTimer();
        setProgressBarEnabled2(true);
        answersView.setEnabled(false);
        answersView.setClickable(false);
        cheatsView.setClickable(false);
        cheatsView.setEnabled(false);
    }

    @Override
    public void showTextAnswersContainer(boolean shouldStartInBg, boolean showWrongAnswer) {
        logger12.debug("onTextBasedAnswersContainerInitialized");

        if (onAnswerCompleted()) {
            return;
        }

        activity.runOnUiThread(
                () -> setupTextBasedLayout()
        );
    }

    void setupTextBasedLayout() {
        setupCheatsView();
        setupAnswersView();

        if (parentFragment != null) {
            parentFragment.setFinishListener(
                    () -> lockTextBasedAnswers()
            );
        }

        // Tells the presenter the answers are in place, so it can go on with showing and narrating
        // them.
        gamePresenter.onAnswersShown();
    }

    /**
     * Same steps as lockAnswersUi; with a text question, cancelTimer stops textTimer and the
     * progress bar goes through textTimerListener.
     */
    void lockTextBasedAnswers() {
        cancelTimer();
        setProgressBarEnabled2(true);
        answersView.setEnabled(false);
        answersView.setClickable(false);
        cheatsView.setClickable(false);
        cheatsView.setEnabled(false);
    }

    /**
     * Shows the cheats that setupCheatsView left hidden for text questions and starts the full
     * countdown. The timer is skipped when an answer is already locked, for example a tap made
     * while narration was still running.
     */
    @Override
    public void onAllAnswersNarrated() {
        if (cheatsDivider != null) {
            cheatsDivider.setVisibility(View.VISIBLE);
        }

        cheatsView.setVisibility(View.VISIBLE);
        cheatsView.setAnimation(animationHelper.createAnimation(true, 400));

        powerUpsPresenter.updateCheatButtons();

        if (!gamePresenter.isAnswerLocked()) {
            initializeTextBasedTimer((long) QUESTION_TIMEOUT_MS);
            textTimer.start();

            SoundManager.get().processTimerSoundStart();
        }

        answersView.setClickable(true);
    }

    @Override
    public void showAnswerAt(int position) {
        // Only the text view reveals answers one cell at a time; an image view ignores this call.
        if(answersView instanceof NewTextAnswersView) {
            ((NewTextAnswersView) answersView).showAnswerCell(position);
        }
    }

    @Override
    public void showQuestionReadAloud() {
        // initAnswers runs only after the text answers view has finished animating in.
        if(answersView instanceof NewTextAnswersView) {
            ((NewTextAnswersView) answersView).animateIn(() -> gamePresenter.initAnswers());
        }
    }

    @Override
    public void showAnswerOption(MatchAnswer answer) {
        // Reads one answer aloud with its localized text.
        TextToSpeechManager.get().readTextOutLoud(LocaleHelper.getAltAnswerText2(answer));
    }

    /**
     * Returns true, after failing the match through the activity's game events presenter, when the
     * activity is null or finishing or the presenter's question has a null or empty answer list.
     * Otherwise returns false and changes nothing.
     */
    private boolean onAnswerCompleted() {
        if (activity == null || activity.isFinishing() || gamePresenter.getQuestion2().getMatchAnswers() == null
                || gamePresenter.getQuestion2().getMatchAnswers().isEmpty()) {
            activity.getGameEventsPresenter().failMatch(null, null, gamePresenter.getMatchId());
            return true;
        }

        return false;
    }

    protected void setupCheatsView() {
        logger12.info("Setting up cheats view");

        // A new CheatsView is added to the container on each call; it starts unclickable and
        // becomes clickable through enableCheats or onResume's delayed post.
        cheatsView = new CheatsView(activity);

        if (cheatsDivider != null) {
            cheatsDivider.setVisibility(View.VISIBLE);
        }
        cheatsContainer.setVisibility(View.VISIBLE);
        cheatsContainer.addView(cheatsView);

        cheatsView.setClickable(false);

        if (activity != null) {
            cheatsView.setBackgroundColor(activity.getPrimaryColor());
        }

        // One cheat use turns the buttons off again through useCheat.
        cheatsView.setCheatActivatedListener(cheatType -> useCheat(cheatType));

        // Image questions show the cheats at once with a 400 ms animation; text questions keep
        // them and the divider hidden until onAllAnswersNarrated.
        if (!isTextBasedQuestion()) {
            cheatsView.setAnimation(animationHelper.createAnimation(true, 400));
            powerUpsPresenter.updateCheatButtons();
        } else {
            // make cheats visible after the answers have been narrated
            cheatsView.setVisibility(View.INVISIBLE);

            if (cheatsDivider != null) {
                cheatsDivider.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the cheat to the power-ups presenter and blocks further cheat taps; showCheatConfirmed
     * later makes the answers clickable again.
     */
    void useCheat(CheatType cheat) {
        powerUpsPresenter.useCheat(cheat);
        cheatsView.setClickable(false);
    }

    protected void setupAnswersView() {
        AnswerType type = question.getQuestion().getAnswerType();

        // IMAGE builds a GameAnswersImageView and TEXT a NewTextAnswersView; any other type leaves
        // answersView as it was.
        switch (type) {
            case IMAGE:
                answersView = new GameAnswersImageView(activity, this, answersListener);
                break;
            case TEXT:
                answersView = new NewTextAnswersView(getContext(), answersListener, false);
                break;
        }

        // The view is attached before the answers are set and then reset, so it starts from a
        // blank state each time.
        answersContainer.addView(answersView);
        answersView.setMatchAnswers(question.getMatchAnswers());
        answersView.onReset();

        // Image answers stay unclickable until the graphic timer calls onTimerStart; text answers
        // are clickable at once, because their timer starts only after narration.
        if (!isTextBasedQuestion()) {
            animateAnswerBackground(answersView.findViewById(R.id.quiz_image_grid));
            answersView.setAnswerBackground(activity.getPrimaryColor());

            answersView.setClickable(false);
            answersView.setAnimation(animationHelper.createAnimation(true, 400));
        } else {
            answersView.setClickable(true);
        }
    }

    /**
     * Fades the given grid's background over 600 ms from the activity's primary colour to the
     * divider colour. The parameter, not the field of the same name, is the view being animated;
     * getPrimaryColor is used here as a colour resource id resolved through ContextCompat.
     */
    private void animateAnswerBackground(View answersContainer) {
        int fromColor = ContextCompat.getColor(getContext(), activity.getPrimaryColor());
        int toColor = ContextCompat.getColor(getContext(), R.color.color_game_answers_divider);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        valueAnimator.setDuration(600);
        valueAnimator.addUpdateListener(animation -> setAnimatedBackground(answersContainer, animation));
        valueAnimator.start();
    }

    /**
     * ArgbEvaluator yields packed ARGB ints, so the animated value can be cast to Integer and used
     * as a colour.
     */
    static void setAnimatedBackground(View view, ValueAnimator animator) {
        view.setBackgroundColor((Integer) animator.getAnimatedValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        logger12.info("onResume called: gamePresenter.isGameSentToBackground {" + gamePresenter.isSentToBackground() + "}");

        if (!isTextBasedQuestion()) {
            // The timer view's callback is set again on each resume so that onTimerStart and
            // onTimerFinish reach this fragment.
            timerView.setCallback(this);
        }

        // Without text-to-speech nothing would narrate the answers, so they are started here,
        // except when returning from the background, where showResult restores the question
        // instead.
        if (!PreferencesController.get().loadSettingsTextToSpeechEnabled() && !gamePresenter.isSentToBackground()) {
            gamePresenter.initAnswers();
        }

        // The cheats are enabled 10 ms later through the handler, and only when narration is off;
        // with narration on they appear in onAllAnswersNarrated.
        if (!PreferencesController.get().loadSettingsTextToSpeechEnabled() && activity != null && !activity.isFinishing() && cheatsView != null) {
            handler.postDelayed(
                    () -> enableCheats(),
                    10
            );
        }

        ((ForegroundAwareAnswersPresenter) gamePresenter).onReturnedToForeground2();
    }

    /**
     * The handler calls this after onResume; onDestroy removes any post still pending.
     */
    void enableCheats() {
        cheatsView.setClickable(true);
        cheatsView.setEnabled(true);
    }

    /**
     * Only presenters built in onCreate are told on pause that the game went to the background.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Challenge instances skip this, since onCreate built the ForegroundAwareAnswersPresenter
        // only for other fragments.
        if (!(this instanceof ChallengeAnswersFragment)) {
            ((ForegroundAwareAnswersPresenter) gamePresenter).onGameInBackground();
        }
    }

    @Override
    public void onGameInBackground() {
        logger12.info("onPausedTrialRun()");

        cancelTimer();

        if (isTextBasedQuestion()) {
            if (cheatsView == null) {
                setupCheatsView();
            }

            if (answersView == null) {
                setupAnswersView();
            }

            ((NewTextAnswersView) answersView).showAllCells();
            cheatsView.setVisibility(View.VISIBLE);
        } else {
            gamePresenter.saveTimerValue2(timerView.getTimerValue());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally empty.
    }

    @Override
    public void showResult(boolean playerAnsweredToQuestion, int previousAnswerId) {
        logger12.info("onResumedTrialRun called: playerAnsweredToQuestion: {" + playerAnsweredToQuestion + "}, answerPosition: {" + previousAnswerId + "}");

        restartTimer2();
        restoreCheatsImpact();

        if (powerUpsPresenter.isCheatUsed()) {
            answersView.setUsingCheats(true);
        }

        if (previousAnswerId >= 0 && previousAnswerId < 4) {
            answersView.highlightAnswer(previousAnswerId);
        }

        if (playerAnsweredToQuestion) {
            cancelTimer();

            answersView.setEnabled(false);
            answersView.setClickable(false);

            if (previousAnswerId == -1) {
                answersView.clearAnswer(0);
            } else {
                answersView.clearAnswer(previousAnswerId);
            }

            answersView.onAnswerWrong();

            resultPublished = false;
            proceedToNextStep();
        }
    }

    /**
     * Receives the parent fragment from onCreate; the listener's onExit runs on each final answer.
     */
    public void setFragmentCallback(GameExitListener callback) {
        fragmentCallback = callback;
    }

    protected int getLayoutId() {
        return R.layout.fragment_game_answers;
    }

    /**
     * Text questions leave timerView null, and the null checks in cancelTimer and
     * startGraphicTimer depend on that.
     */
    protected void initializeTimer(View baseView) {
        logger12.info("initializeTimer called: is question text based = " + isTextBasedQuestion());

        if (!isTextBasedQuestion()) {
            timerView = (QuizTimerView) baseView.findViewById(R.id.quiz_timer_view);
        }
    }

    /**
     * Builds, but does not start, a countdown of the given time plus one second, ticking once a
     * second. For 10000 ms it runs 11000 ms, so the first tick, taken just after start, truncates
     * to 10 instead of 9; the ticks then count down and onFinish reports 0.
     */
    protected void initializeTextBasedTimer(long milliseconds) {
        logger12.info("initializeTextBasedTimer {" + milliseconds + "}");

        textTimer = new CountDownTimer(milliseconds + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int timerValue = (int) (millisUntilFinished / 1000);
                // Each tick's seconds go to the presenter, which is what getCurrentTimerValue and
                // restartTimer2 read for text questions.
                gamePresenter.saveTimerValue2(timerValue);

                if (textTimerListener == null) {
                    bindTextTimerListener(getParentFragment());
                }

                textTimerListener.updateTimer(timerValue);
            }

            @Override
            public void onFinish() {
                if (textTimerListener == null) {
                    bindTextTimerListener(getParentFragment());
                }

                textTimerListener.updateTimer(0);
                onTimerFinished();
            }
        };

        if (textTimerListener == null) {
            bindTextTimerListener(getParentFragment());
        }

        // Shows the starting value in whole seconds, 10 for 10000 ms, before the first tick.
        int timerValue = (int) (milliseconds / 1000);
        textTimerListener.setTimerValue(timerValue);
    }

    /**
     * Implemented by the parent fragment, which draws the text-question timer and its progress
     * bar.
     */
    protected interface TextTimerListener {
        void setTimerValue(int timerValue);
        void setProgressBarEnabled2(boolean isVisible2);
        void updateTimer(int seconds);
    }

    /**
     * Finds the four corner point views around the timer and styles the round timer image, then
     * starts the countdown. It returns early, with only a logged error, for text questions, where
     * timerView is null.
     */
    private void setupGraphicTimer() {
        if (timerView == null) {
            logger12.error("Could not initialize graphicQuestionsTimerView. Probably, you need to use textQuestionsTimer");
            return;
        }

        timerView.setVisibility(View.VISIBLE);

        timerImageView = (RoundedImageView) timerView.findViewById(R.id.timerView);

        pointsViewLeftTop = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewLeftTop);
        pointsViewRightTop = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewRightTop);
        pointsViewLeftBottom = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewLeftBottom);
        pointsViewRightBottom = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewRightBottom);

        pointsViewLeftTop.setPointType(QuizCirclePointsView.PointType.TOP_LEFT);
        pointsViewRightTop.setPointType(QuizCirclePointsView.PointType.TOP_RIGHT);
        pointsViewLeftBottom.setPointType(QuizCirclePointsView.PointType.BOTTOM_LEFT);
        pointsViewRightBottom.setPointType(QuizCirclePointsView.PointType.BOTTOM_RIGHT);

        timerImageView.setOval(true);
        timerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        timerImageView.setImageResource(R.drawable.points_bg);
        timerImageView.setCornerRadius(7.0f);
        timerImageView.setBorderWidth(5.0f);
        timerImageView.setBorderColor(Color.WHITE);

        startGraphicTimer();
    }

    /**
     * true gives the large timer and false the small one; timerView must already be set.
     */
    private void setupAnswersRootLayout(boolean showGraphicAnswers) {
        if (showGraphicAnswers) {
            logger12.info("mode setupAnswersRootLayout: portrait");
            timerView.setTimerSizeLarge();
        } else {
            logger12.info("mode setupAnswersRootLayout: landscape");
            timerView.setTimerSizeSmall();
        }
    }

    protected void startGraphicTimer() {
        logger12.debug("startGraphicQuestionsTimer() called");

        if (timerView != null) {
            timerView.startCountdown();
        }
    }

    /**
     * Maps an answer slot 0 to 3 onto the corner where that answer's points are drawn.
     */
    public enum PointDirection {
        DIRECTION_LEFT_TOP(0),
        DIRECTION_RIGHT_TOP(1),
        DIRECTION_LEFT_BOTTOM(2),
        DIRECTION_RIGHT_BOTTOM(3);

        private int id;

        PointDirection(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Any position outside 0 to 3 is logged and falls back to DIRECTION_LEFT_TOP.
         */
        public static PointDirection getDirection(int position) {
            PointDirection direction = DIRECTION_LEFT_TOP;
            switch (position) {
                case 0:
                    direction = DIRECTION_LEFT_TOP;
                    break;
                case 1:
                    direction = DIRECTION_RIGHT_TOP;
                    break;
                case 2:
                    direction = DIRECTION_LEFT_BOTTOM;
                    break;
                case 3:
                    direction = DIRECTION_RIGHT_BOTTOM;
                    break;
                default:
                    Logger.log(PointDirection.class, "Point's direction is not detected");
                    break;
            }

            return direction;
        }

        @Override
        public String toString() {
            return "PointDirection{" +
                    "id=" + id +
                    '}';
        }
    }

    /**
     * Handles a timeout under answerLock. If no answer is locked yet, the answer is locked before
     * publishing, so a later showAnswer sees the flag and does nothing; the timeout is then
     * published, points are updated and the miss is shown. In every case the timer sound stops and
     * the close dialog is dismissed and disabled.
     */
    protected void onTimerFinished() {
        answerLock.lock();

        logger12.info("isMyPlayerAnsweredToQuestion: " + gamePresenter.isAnswerLocked());

        if (gamePresenter != null && !gamePresenter.isAnswerLocked() && question != null) {
            if (cheatsView != null && answersView != null) {
                cheatsView.setEnabled(false);
                answersView.setClickable(false);
                answersView.onAnswerCorrect();
            }

            gamePresenter.setAnswerLocked(true);

            gamePresenter.publishQuestionTimeout(question.getQuestion().getId());
            gamePresenter.updatePointsForQuestion(true);

            handleMissedAnswer();
        }

        SoundManager.get().processTimerSoundFinish();
        hideCloseGameDialog2();
        closeGameDialog.setEnabled(false);

        answerLock.unlock();
    }

    /**
     * A missed text question shows its points only in a single match; an image question passes the
     * miss to the timer view as SOLO.
     */
    protected void handleMissedAnswer() {
        if (isTextBasedQuestion()) {
            if (gamePresenter.isSingleMatch()) {
                showMissedPointsTextBased();
            }
        } else {
            timerView.handleNoAnswer(QuizTimerNoAnswerType.SOLO);
        }
    }

    /**
     * Answers become clickable only now that the graphic countdown is running.
     */
    @Override
    public void onTimerStart() {
        logger12.info("onTimerStarted");

        answersView.setClickable(true);
        SoundManager.get().processTimerSoundStart();
    }

    @Override
    public void onTimerFinish() {
        onTimerFinished();
    }

    /**
     * Text questions send this to the parent's timer when one is bound; the other cases go to
     * timerView.
     */
    protected void setProgressBarEnabled2(boolean isVisible2) {
        logger12.info("showTimerProgressBar {" + isVisible2 + "}");

        if (isTextBasedQuestion() && textTimerListener != null) {
            textTimerListener.setProgressBarEnabled2(isVisible2);
        } else {
            timerView.setProgressBarEnabled(isVisible2);
        }
    }

    /**
     * Returns seconds: for text questions the last tick saved in the presenter, for image
     * questions the timer view's own value.
     */
    protected int getCurrentTimerValue() {
        if (isTextBasedQuestion()) {
            return gamePresenter.getTimerValue();
        } else {
            return timerView.getTimerValue();
        }
    }

    protected void cancelTimer() {
        if (isTextBasedQuestion()) {
            if (textTimer != null) {
                textTimer.cancel();
            }
        } else {
            if (timerView != null) {
                timerView.stopTimer();
            }
        }
    }

    /**
     * Reads the saved seconds from the presenter: a text question rebuilds its timer with them
     * times 1000 (7 gives 7000 ms, run as 8000 by initializeTextBasedTimer), and an image question
     * resumes the timer view from them.
     */
    protected void restartTimer2() {
        if (isTextBasedQuestion()) {
            logger12.info("restartTimer() for text based question: " + (gamePresenter.getTimerValue() * 1000));
            initializeTextBasedTimer((long) (gamePresenter.getTimerValue() * 1000));
            textTimer.start();
        } else {
            logger12.info("restartTimer() for graphic question: " + gamePresenter.getTimerValue());
            timerView.startCountdownFor(gamePresenter.getTimerValue());
        }
    }

    /**
     * Colours the result green when correct and red when not. In portrait on a long screen the
     * total goes into the corner view chosen from the slot through PointDirection, with no
     * animation; otherwise it is drawn over the answers. A null result is only logged.
     */
    protected void showPointsForOneUser(int pointsViewId, PlayerResult result) {
        if (result != null) {
            int isCorrect;
            if (result.isCorrect()) {
                isCorrect = Color.GREEN;
            } else {
                isCorrect = Color.RED;
            }

            final int totalPoints = result.getTotalPoints();
            final String points = String.valueOf(totalPoints);

            if (PreferencesController.get().isPortraitOrientation() && DeviceUtils.isLongScreen(getActivity())) {
                logger12.info("showPointsViewForOneUserForGraphicQuestion PortraitOrientation");

                PointDirection direction = PointDirection.getDirection(pointsViewId);

                switch (direction) {
                    case DIRECTION_LEFT_TOP:
                        currentPointsView = pointsViewLeftTop;
                        break;
                    case DIRECTION_RIGHT_TOP:
                        currentPointsView = pointsViewRightTop;
                        break;
                    case DIRECTION_LEFT_BOTTOM:
                        currentPointsView = pointsViewLeftBottom;
                        break;
                    case DIRECTION_RIGHT_BOTTOM:
                        currentPointsView = pointsViewRightBottom;
                        break;
                    default:
                        currentPointsView = pointsViewLeftTop;
                        break;
                }

                showPointsViewPortrait2(currentPointsView, points, isCorrect, true);
            } else {
                logger12.info("showPointsViewForOneUserForGraphicQuestion LandscapeOrientation");

                showPointsOnAnswers(pointsViewId, points, isCorrect, false);
            }
        } else {
            logger12.info("showPointsViewForOneUserForGraphicQuestion result == null!");
        }
    }

    /**
     * The second parameter carries the points text, shown with a plus sign, so "120" is drawn as
     * "+120".
     */
    protected void showPointsViewPortrait2(QuizCirclePointsView pointsView, String position, int isCorrect, boolean skipAnimation) {
        logger12.info("showPointsViewPortrait()");

        final String text = "+" + position;

        pointsView.setRoundButtonConfig(isCorrect);
        pointsView.setTextColor(isCorrect);
        pointsView.setTextVisibility(View.VISIBLE);

        if (skipAnimation) {
            pointsView.showWithoutAnimation();
        } else {
            animatePointsViewIn(pointsView);
        }

        pointsView.setText(text);
    }

    /**
     * Only image answer views draw points over the answers; text questions do nothing here.
     */
    protected void showPointsOnAnswers(int pointsViewId, String points, int isCorrect, boolean skipAnimation) {
        if (!isTextBasedQuestion()) {
            answersView.showMyPoints(pointsViewId, points, isCorrect, skipAnimation);
        }
    }

    protected void showMissedPointsTextBased() {
        logger12.info("showPointsViewTextBasedMissedForOneUserInChallenge()");

        if (answersView != null && answersView instanceof NewTextAnswersView) {
            ((NewTextAnswersView) answersView).showCorrectPoints(true);
        }
    }

    /**
     * Callers must use this only for text questions, since the cast throws for an image answers
     * view.
     */
    protected void setMissedPointsVisible(boolean show) {
        logger12.info("showPointsViewTextBasedMissedForOneUserInChallenge()");

        if (answersView != null) {
            ((NewTextAnswersView) answersView).showCorrectPoints(show);
        }
    }

    /**
     * Fades the view in over 200 ms, then brings it in front of its siblings so it is not covered.
     */
    protected void animatePointsViewIn(final QuizCirclePointsView pointsView) {
        pointsView.setVisibility(View.VISIBLE);
        pointsView.setAlpha(0.0f);
        pointsView.animate()
                .alpha(1.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        logger12.info("onAnimationEnded");

                        pointsView.bringToFront();
                    }
                });
    }

    /**
     * Publishes the player's answer under answerLock. When the timeout or an earlier answer
     * already locked the question it does nothing; otherwise it locks the question, shows the
     * waiting state, publishes the answer with its time, stores the slot and updates the points.
     * Cheats stay visible but disabled.
     */
    @Override
    public void showAnswer(int answerId, MatchAnswer matchAnswer, int timerValue) {
        answerLock.lock();

        if (!gamePresenter.isAnswerLocked()) {
            logger12.info("onSelectedAnswer id = " + answerId + ", matchAnswer = " + matchAnswer.toString());

            gamePresenter.setAnswerLocked(true);
            answersView.onAnswerWrong();
            setProgressBarEnabled2(true);

            gamePresenter.publishAnswer2(answerId, matchAnswer, timerValue);
            gamePresenter.setAnswerPosition(answerId);
            gamePresenter.updatePointsForQuestion(true, timerValue);

            cheatsView.setVisibility(View.VISIBLE);
            cheatsView.setEnabled(false);

            if (activity.isLastQuestion()) {
                setProgressBarEnabled2(true);
            }

            SoundManager.get().processTimerSoundFinish();
        }

        answerLock.unlock();
    }

    @Override
    public void showPlayerResult(PlayerResult playerResult, final int answerPosition) {
        if (playerResult == null) {
            logger12.error("Unfortunately received null player results...");
        } else {
            if (currentPointsView != null) {
                currentPointsView.setVisibility(View.INVISIBLE);
            }

            displayResults(playerResult, answerPosition);

            gamePresenter.logAnswerResult(playerResult.isCorrect());
        }
    }

    protected void displayResults(final PlayerResult result, int answerPosition) {
        logger12.debug("displayResults: " + result.toString() + ", gamePresenter.getAnswerPosition(): " + gamePresenter.getAnswerPosition());

        // The answer id comes from the reported result rather than from the slot passed in, and
        // the progress bar shown while waiting is hidden.
        gamePresenter.setAnswerPosition(result.getAnswerId());
        setProgressBarEnabled2(false);

        if (isTextBasedQuestion()) {
            displayTextResults(result, answerPosition);
        } else {
            displayGraphicResults(result, answerPosition);
        }
    }

    protected void displayGraphicResults(final PlayerResult playerResult, int answerPosition) {
        logger12.info("displayGraphicQuestionResults: " + playerResult + ", gamePresenter.getAnswerPosition(): " + answerPosition);

        // An answerPosition of -1 means no answer was given, so the miss is shown on the timer
        // view.
        if (answerPosition != -1) {
            showPointsForOneUser(answerPosition, playerResult);
        } else {
            timerView.handleNoAnswer(QuizTimerNoAnswerType.SOLO);
        }
    }

    protected void displayTextResults(PlayerResult result, int answerPosition) {
        logger12.debug("displayTextQuestionResults: " + result + ", gamePresenter.getAnswerPosition(): " + answerPosition);

        // -1 means no answer was given and shows the missed points; any other slot shows the
        // result on that cell, which needs a NewTextAnswersView.
        if (answerPosition != -1) {
            ((NewTextAnswersView) answersView).showPoints(result, true, answerPosition);
        } else {
            showMissedPointsTextBased();
        }
    }

    @Override
    public void proceedToNextStep() {
        logger12.info("publishResult()");

        TextToSpeechManager.get().stopTextToSpeech();

        if (resultPublished) {
            logger12.info("Result has been already published!");
            return;
        }

        resultPublished = true;

        if (answersView != null) {
            answersView.setInteractive(false);
        }

        cancelTimer();

        activity.proceedWithNextQuestion();
    }

    @Override
    public void onLoaded() {
        timerView.animate().alpha(0.5f).scaleX(0.5f).scaleY(0.5f).withLayer();
    }

    @Override
    public void onFailed() {
        timerView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).withLayer();
    }

    @Override
    public void showAbandonReason(String errorText) {
        if (activity != null && !activity.isFinishing()) {
            IntentLauncher.startErrorReport(activity, errorText, false);
            activity.failMatchAsync(errorText);
        }
    }

    @Override
    public void showHiddenAnswers(List<Integer> hiddenAnswers) {
        answersView.setAnswerPositions(hiddenAnswers);
    }

    @Override
    public void showDoubleChance() {
        logger12.info("Unlocked double-chance");
    }

    @Override
    public void showCheatConfirmed() {
        answersView.setClickable(true);
        answersView.setUsingCheats(true);
        powerUpsPresenter.resetCheat();
    }

    @Override
    public void showJoker() {
        int correctPositionPosition = answersView.getCorrectAnswerPosition();

        answersView.onAnswerWrong();
        answersView.clearAnswer(correctPositionPosition);
    }

    @Override
    public void setCheatButtons(boolean bombsAvailable, boolean doubleChanceAvailable, boolean jokerAvailable) {
        logger12.info("bombsAvailable: {" + bombsAvailable + "}, doubleChanceAvailable: {" + doubleChanceAvailable + "}, jokerAvailable: {" + jokerAvailable + "}");
        cheatsView.setBombEnabled(bombsAvailable);
        cheatsView.setDoubleChanceEnabled(doubleChanceAvailable);
        cheatsView.setJokerEnabled(jokerAvailable);
    }

    /**
     * Reapplies cheat effects after a restore. When a cheat is selected or one was used, the
     * buttons are disabled; a bomb hides its removed answers again and double chance marks the
     * view as using cheats.
     */
    private void restoreCheatsImpact() {
        logger12.warn("onRestoreCheatsImpact() called: {" + powerUpsPresenter.getSelectedCheat() + "}");

        if (powerUpsPresenter.getSelectedCheat() != CheatType.NONE || powerUpsPresenter.isCheatUsed()) {
            powerUpsPresenter.disableCheatButtons();

            if (powerUpsPresenter.getSelectedCheat() == CheatType.BOMB) {
                logger12.info("Answers blown by bomb: " + powerUpsPresenter.getRemovedAnswers());
                answersView.setAnswerPositions(powerUpsPresenter.getRemovedAnswers());
            } else if (powerUpsPresenter.getSelectedCheat() == CheatType.DOUBLE_CHANCE) {
                answersView.setUsingCheats(true);
            }
        } else {
            logger12.info("No powerups were selected or double chance used");
        }
    }

    @Override
    public void showBomb() {
        ShopItemsManager.getInstance().refreshUserBalance((TickListener) null);
    }

    /**
     * Dismisses the dialog only when it is showing; closeGameDialog must have been set in
     * onViewCreated.
     */
    protected void hideCloseGameDialog2() {
        logger12.info("hideCloseGameDialog() called");
        if (closeGameDialog.isShowing()) {
            closeGameDialog.dismiss();
        }
    }

    @Override
    protected void handleQuestionNarratedEvent(QuestionNarratedEvent event) {
        super.handleQuestionNarratedEvent(event);

        logger12.info("onNarrationFinished(): " + event.getQuestionText());

        if (activity != null && !activity.isFinishing()) {
            gamePresenter.onTextNarrated(event.getQuestionText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the pending enableCheats post so it cannot run after the fragment is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // The power-ups presenter lets go of this view; the flag tells it whether the activity is
        // finishing.
        boolean shouldCancelRequests = activity != null && activity.isFinishing();
        powerUpsPresenter.detachView2(shouldCancelRequests);
    }

    /**
     * Returns false when the question or its inner question is missing, so those cases take the
     * image paths.
     */
    protected boolean isTextBasedQuestion() {
        return question != null &&
                question.getQuestion() != null &&
                question.getQuestion().getAnswerType() == AnswerType.TEXT;
    }
}

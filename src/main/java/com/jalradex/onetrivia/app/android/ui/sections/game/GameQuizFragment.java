/*
 * Shows one match question. A view pager holds the question pages. After the question's display
 * delay, the fragment checks every 250 ms until the host activity reports this question's images
 * as loaded, and then adds a solo or challenge answers child fragment once. That answers fragment
 * drives the timer text and progress bar through the TextTimerListener callbacks. The close button
 * opens a confirmation dialog built in onCreateView; confirming it finishes the match, stops the
 * timer sound, disables the button, reports the abandonment and notifies the finish listener.
 * Pausing cancels every pending handler callback, and resuming restarts the wait only while no
 * answers fragment exists.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.AnswerType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.QuestionType;
import com.jalradex.onetrivia.app.android.ui.listeners.DismissListener;
import com.jalradex.onetrivia.app.android.ui.adapters.QuestionPagerAdapter;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.dialogs.MatchCloseDialog;
import com.jalradex.onetrivia.app.android.ui.sections.game.listeners.GameExitListener;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.ChallengeAnswersFragment;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.view_pager_indicator.CirclePageIndicator;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameQuizFragment extends PermissionBaseFragment implements
        GameAnswersFragment.TextTimerListener, GameExitListener {

    private static final Logger LOG = Logger.getLogger(GameQuizFragment.class);

    /**
     * Host activity, read in both onCreate and onCreateView; it supplies the primary colour, the
     * current question number, the per-question image-loaded flags and the match finishing call.
     */
    @Nullable
    private GameBaseActivity activity;
    /**
     * Main-looper handler that carries the display delay, the pager page flip and the readiness
     * checks, so onPause can cancel all of them with one call.
     */
    @Nullable
    private Handler handler;
    /**
     * Stays null until the answers are added. Once set, it blocks a second add in showAnswers and
     * keeps onResume from restarting the wait.
     */
    @Nullable
    PermissionBaseFragment answersFragment;

    private MatchQuestion question;

    /**
     * Set in onPause and cleared in onResume, so the wait restarts only after a real pause and not
     * on the first resume.
     */
    private boolean paused = false;
    private final boolean ready = true;

    /**
     * Holds the close-match confirmation dialog despite its name; created in initTimer, shown by
     * closeGame and dismissed in onStop when showing.
     */
    @Nullable
    private MatchCloseDialog timer;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;

    private GroupQuizzTextView timerView;
    private ProgressBar progressBar;
    private ImageView closeButton;

    @Nullable
    private DismissListener finishListener;

    /**
     * The question travels as a Serializable argument under EXTRA_PARAM_MATCH_QUESTION and is read
     * back in onCreate.
     */
    public static GameQuizFragment newInstance(@Nullable MatchQuestion question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_PARAM_MATCH_QUESTION", question);
        GameQuizFragment fragment = new GameQuizFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the question, handler and answers fragment reference across
        // configuration changes instead of rebuilding them.
        setRetainInstance(true);
        activity = (GameBaseActivity) getLogicActivity();
        handler = new Handler(Looper.getMainLooper());
        if (getArguments() != null) {
            question = (MatchQuestion) getArguments().getSerializable("EXTRA_PARAM_MATCH_QUESTION");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read again here because, with a retained instance, onCreate does not run again when the
        // view is rebuilt.
        activity = (GameBaseActivity) getLogicActivity();
        View rootView = inflater.inflate(R.layout.fragment_game_quiz, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.game_quiz_view_pager);
        QuestionPagerAdapter questionPagerAdapter = new QuestionPagerAdapter(getChildFragmentManager(), QuestionType.GAME, question, activity.getPrimaryColor());
        viewPager.setAdapter(questionPagerAdapter);

        progressBar = (ProgressBar) rootView.findViewById(R.id.text_based_questions_publishing_progress_bar);
        timerView = (GroupQuizzTextView) rootView.findViewById(R.id.text_based_questions_timer_view);

        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.game_quiz_view_pager_indicator);
        closeButton = (ImageView) rootView.findViewById(R.id.game_close_button);
        // The close button is made visible and raised above the pager so taps reach it; a click
        // only opens the confirmation dialog.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.bringToFront();
        closeButton.setOnClickListener(this::onCloseClicked);

        // Needs the pager and indicator found above, since it links them and may schedule the page
        // flip on the handler.
        setupPager();
        updateLayoutHeight(DeviceUtils.isPortrait(activity), DeviceUtils.isLongScreen(activity));

        // The display delay is given in seconds, so a value of 2 waits 2000 ms before the first
        // readiness check.
        long fragmentDisplayDelay = TimeUnit.SECONDS.toMillis(question.getQuestion().getDisplayDelay());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startQuestionWhenReady();
            }
        }, fragmentDisplayDelay);
        initTimer();
        return rootView;
    }

    private void onCloseClicked(View view) {
        closeGame();
    }

    @Override
    public void onPause() {
        super.onPause();
        LOG.debug("onPause");
        // A null token removes every pending runnable, including the delayed start, retries and
        // page flip, so none of them fires while paused.
        paused = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timer.isShowing()) {
            timer.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            // If the answers fragment was already added, the question is running. Otherwise the
            // wait cancelled in onPause starts again, this time without the display delay.
            boolean answersFragmentIsStarted = answersFragment != null;
            if (!answersFragmentIsStarted) {
                startQuestionWhenReady();
            }
        }
    }

    private void initTimer() {
        timer = DialogHelper.createGameDialog(getActivity(), this::onDialogClick);
    }

    /**
     * Negative only logs and lets the dialog close. Positive finishes the match, then disables the
     * close button so the dialog cannot be reopened, reports the abandon as a quit and notifies
     * the finish listener.
     */
    private void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                LOG.debug("on close dialog clicked");
                break;
            case DialogInterface.BUTTON_POSITIVE:
                LOG.debug("on finish match clicked");
                activity.finishMatch2(false);
                SoundManager.get().processTimerSoundFinish();
                closeButton.setEnabled(false);
                closeButton.setClickable(false);
                reportAbandon(false);
                if (finishListener != null) {
                    finishListener.onDismiss();
                }
                break;
        }
    }

    private void setupPager() {
        pageIndicator.setViewPager(viewPager);
        // The indicator stays hidden until showAnswers reveals it for image questions.
        pageIndicator.setVisibility(View.GONE);

        // For image questions the pager flips to its second page one second after setup; text
        // questions stay on the first page.
        boolean imageQuestion = question.getQuestion().getImage() != null;
        if (imageQuestion) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToNextPage();
                }
            }, 1000);
        }
    }

    final void moveToNextPage() {
        // Skips the flip while the activity is finishing; with a null activity the flip still
        // happens.
        if (activity == null || !activity.isFinishing()) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Reads the activity's loaded flag for the current question number. When it is set and a
     * question exists, showAnswers is posted; otherwise retryStart runs 250 ms later. For example,
     * a flag that turns true 600 ms after the first check is seen on the third retry, at 750 ms.
     */
    public void startQuestionWhenReady() {
        int currentQuestionNumber = activity.getCurrentQuestionNumber();

        if (activity.getImagesLoaded().get(currentQuestionNumber) && question != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showAnswers();
                }
            });
        } else {
            LOG.debug("Images for next question haven't been loaded yet. Please, wait for a while.");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryStart();
                }
            }, 250);
        }
    }

    /**
     * Both the delayed start and onResume can reach this, so it refuses a finishing activity or a
     * second answers fragment; the page indicator appears only for image questions.
     */
    final void showAnswers() {
        if (activity != null && !activity.isFinishing() && answersFragment == null) {
            addAnswersFragment();
            if (question.getQuestion().getImage() != null) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ends the 250 ms checking loop once the activity starts finishing.
     */
    final void retryStart() {
        if (activity != null && !activity.isFinishing()) {
            startQuestionWhenReady();
        }
    }

    private void addAnswersFragment() {
        if (getChildFragmentManager() != null) {
            // SOLO gets GameAnswersFragment; every other mode gets ChallengeAnswersFragment.
            GameMode gameMode = GameManager.get().getGameMode();
            if (gameMode == GameMode.SOLO) {
                LOG.debug("Activity is in solo game mode. Creating GameAnswersFragment");
                answersFragment = GameAnswersFragment.newInstance(question);
            } else {
                LOG.debug("Activity is in challenge game mode. Creating ChallengeAnswersFragment");
                answersFragment = ChallengeAnswersFragment.newInstance2(question);
            }
            // commitAllowingStateLoss lets the add go through even if it runs after state was
            // saved, at the cost that the transaction may not be restored.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.game_quiz_container, answersFragment)
                    .commitAllowingStateLoss();
        }
    }

    // Fits the question pager into the screen height left by the answers, the cheats view and the ad banner.
    private void updateLayoutHeight(boolean isPortrait, boolean isLongScreen) {
        // Starts at four text answer rows, reduced to two when bottom lines show and the answers
        // are images or the context is landscape.
        int answersCount = 4;
        boolean shouldShowBottomLines = !DeviceUtils.PortraitOnlyConfig.isPortraitOnly(getContext());
        boolean isPortraitContext = DeviceUtils.isPortrait(getContext());
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();

        Point screenSize = DeviceUtils.getDisplaySize(activity);
        LOG.debug("Cheats mode selected");
        int width = screenSize.x;
        int height = screenSize.y;

        LOG.debug("Setting up cheats view");
        int cheatsViewHeight = (int) getResources().getDimension(R.dimen.dimen_cheats_view_height);

        if (shouldShowBottomLines && (!isTextAnswer() || !isPortraitContext)) {
            answersCount = 2;
        }
        // Image answers take a full screen width on long portrait screens, otherwise a quarter of
        // the width.
        int imageAnswersHeight = isLongScreen && isPortrait ? width : width / 4;
        int answerMargin = (int) getResources().getDimension(R.dimen.game_match_question_text_answer_margin);
        // Counts one margin per gap around the rows, doubled for portrait text answers. Four rows
        // give five gaps, so a 10 px margin becomes 100 px.
        int marginsHeight = (isTextAnswer() && isPortraitContext ? answerMargin * 2 : answerMargin) * (answersCount + 1);
        // Example: a 1920 px screen with four 150 px text rows and 100 px of margins leaves 1220
        // px, before the cheats view and the ad are subtracted.
        height -= isTextAnswer()
                ? (int) getResources().getDimension(R.dimen.game_match_question_text_answer_height) * answersCount + marginsHeight
                : imageAnswersHeight;
        height -= cheatsViewHeight;
        height -= getAdHeight();
        layoutParams.height = height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewPager.requestLayout();
    }

    private int getAdHeight() {
        // Gives 0 when ads are off, so the pager keeps that space.
        return AdsHelper.shouldShowAds() ? com.google.android.gms.ads.AdSize.SMART_BANNER.getHeightInPixels(getContext()) : 0;
    }

    /**
     * Returns false when the question or its inner question is missing, which sends the layout
     * down the image answer branch.
     */
    protected boolean isTextAnswer() {
        boolean questionIsOk = question != null && question.getQuestion() != null;
        return questionIsOk && question.getQuestion().getAnswerType() == AnswerType.TEXT;
    }

    private void closeGame() {
        LOG.debug("closeGame");
        timer.show();
    }

    /**
     * Only synchronous challenges send DISCONNECT_GAME over the socket and log an analytics event.
     * The only call here passes false, so the recorded reason is Challenges Quit Count.
     */
    private void reportAbandon(boolean isLost) {
        String eventName = isLost ? "Challenges Lost signal Count" : "Challenges Quit Count";
        GameMode gameMode = GameManager.get().getGameMode();
        if (gameMode == GameMode.CHALLENGE_SYNC) {
            GameManager.get().getRabbitMQSocketConnection().sendMessage("DISCONNECT_GAME");
            Map<String, String> params = new HashMap<>();
            params.put("challenge_abandoned_reason", eventName);
            FlurryAgent.logEvent("challenge_publish_abandoned_count", params);
        }
    }

    public void setFinishListener(DismissListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void onExit() {
        // The null check covers calls that arrive before the view exists.
        if (closeButton != null) {
            closeButton.setClickable(false);
        }
    }

    @Override
    public void setTimerValue(int initialValue) {
        LOG.debug("onTimerInitialized: " + initialValue);
        timerView.setVisibility(View.VISIBLE);
        timerView.setText(String.valueOf(initialValue));
    }

    @Override
    public void updateTimer(int currentValue) {
        LOG.debug("onTimerTicked: " + currentValue);
        timerView.setText(String.valueOf(currentValue));
    }

    @Override
    public void setProgressBarEnabled2(boolean enabled) {
        LOG.debug("onTimerProgressEnabled {" + enabled + "}");
        // Skips the change when the view has not been created yet.
        if (progressBar != null) {
            progressBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns null until onCreateView has built the dialog.
     */
    @Nullable
    public MatchCloseDialog getTimer() {
        return timer;
    }
}

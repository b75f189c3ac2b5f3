/*
 * Shows a fading "question N of M" or final-question announcement in the activity's colours, then
 * replaces itself with a GameQuizFragment for the same question. newInstance passes the question
 * through the arguments, and onCreate reads it, builds the presenter and advances the activity's
 * question counter. When text-to-speech is off, the hand-off is a delayed post on a main-thread
 * handler. When it is on, the hand-off happens when the narration-finished event arrives. Pausing
 * and resuming go through the presenter, and onGameInBackground removes every pending handler
 * post.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.game.answers.ChallengeAnswersView;
import com.jalradex.onetrivia.app.android.mvp.game.answers.ForegroundAwareAnswersPresenter;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionNarratedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class GameAnnounceFragment extends PermissionBaseFragment implements ChallengeAnswersView {
    private static final Logger logger = Logger.getLogger(GameAnnounceFragment.class);

    @Bind(R.id.announce_root_layout)
    RelativeLayout rootLayout;

    @Bind(R.id.announce_text_view)
    GroupQuizzTextView announceTextView;

    private MatchQuestion question;
    private Handler handler;
    private GameBaseActivity activity;
    private int questionNumber;
    private int questionCount;
    private ForegroundAwareAnswersPresenter presenter;

    /**
     * MatchQuestion goes into the arguments bundle, so it must be Serializable and is restored
     * with the fragment.
     */
    public static GameAnnounceFragment newInstance(MatchQuestion question) {
        GameAnnounceFragment fragment = new GameAnnounceFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_CURRENT_QUESTION", question);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate()");
        // A retained instance keeps the question, handler and counters across configuration
        // changes, and onCreate, with its counter increment, does not run again then.
        setRetainInstance(true);
        activity = (GameBaseActivity) getLogicActivity();
        // The main looper makes delayed runnables run on the UI thread, where fragment changes are
        // made.
        handler = new Handler(Looper.getMainLooper());
        if (getArguments() != null) {
            question = (MatchQuestion) getArguments().getSerializable("EXTRA_CURRENT_QUESTION");
            // Without a question, the activity's maxQuestionNumber becomes 0.
            activity.maxQuestionNumber = question != null ? question.getQuestion().getId() : 0;
        }
        presenter = new ForegroundAwareAnswersPresenter(activity, null, this, activity.getMatch(), question);

        // The counter is bumped once per instance before it is read, so questionNumber is this
        // question's position.
        activity.incrementQuestionNumber();
        questionNumber = activity.getCurrentQuestionNumber();
        questionCount = activity.getTotalQuestionsCount();
        logger.debug("Question #" + questionNumber);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is fetched again because, with a retained instance, onCreateView can run against a
        // new activity without onCreate running.
        activity = (GameBaseActivity) getLogicActivity();
        View layout = inflater.inflate(R.layout.fragment_game_announce, container, false);
        ButterKnife.bind(this, layout);

        rootLayout = (RelativeLayout) layout.findViewById(R.id.announce_root_layout);
        rootLayout.setBackgroundColor(getResources().getColor(activity.getPrimaryColor()));
        announceTextView.setTextColor(getResources().getColor(activity.getSecondaryColor()));

        // For example, question 3 of 10 formats the numbered string with 3 and 10, while 10 of 10
        // or higher uses the final-question string.
        String text = questionNumber < questionCount ?
                String.format(getResources().getString(R.string.game_announce_question_number), questionNumber, questionCount) :
                getResources().getString(R.string.game_announce_final_question);

        announceTextView.setText(text);
        // The text starts fully transparent and fades to opaque over 400 ms.
        announceTextView.setAlpha(0.f);
        announceTextView.animate().alpha(1.f).setDuration(400);

        // Questions with no images are recorded as loaded in the activity's map, keyed by question
        // number.
        if (!activity.hasImagesForQuestion(questionNumber))
            activity.getImagesLoaded().put(questionNumber, true);

        // With speech off, a timer advances the screen. With speech on, narration starts in
        // onViewCreated and the narrated event advances it.
        if (!PreferencesController.get().loadSettingsTextToSpeechEnabled())
            scheduleAdvance();
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading happens after onCreateView, so the text view already holds the announcement.
        if (PreferencesController.get().loadSettingsTextToSpeechEnabled())
            TextToSpeechManager.get().readTextOutLoud(announceTextView.getText().toString());
    }

    /**
     * The delayed post is removed by cancelPendingCallbacks if the game goes to the background
     * first.
     */
    final void scheduleAdvance() {
        handler.postDelayed(GameAnnounceRunnable.create(this), 700);
    }

    final void postQuestionEvent() {
        // This guard keeps a finishing activity from being asked to show the next fragment.
        if (activity != null && !activity.isFinishing())
            activity.showFragment((GameQuizFragment.newInstance(question)));
    }

    @Override
    protected void handleQuestionNarratedEvent(QuestionNarratedEvent event) {
        super.handleQuestionNarratedEvent(event);
        // The setting is checked again so that a narration event does not advance the screen when
        // the timer path was chosen.
        if (activity != null && !activity.isFinishing())
            if (PreferencesController.get().loadSettingsTextToSpeechEnabled())
                activity.showFragment((GameQuizFragment.newInstance(question)));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally saves nothing; the fragment retains its instance.
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onGameInBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onReturnedToForeground2();
    }

    @Override
    public void onGameInBackground() {
        cancelPendingCallbacks();
    }

    @Override
    public void showResult(boolean correct, int correctAnswerIndex) {
        // Both arguments are ignored; it only posts a second runnable after 700 ms.
        handler.postDelayed(GameAnnounceRunnable2.create(this), 700);
    }

    public void cancelPendingCallbacks() {
        // The handler is null before onCreate, and a null token removes all of its callbacks and
        // messages.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}

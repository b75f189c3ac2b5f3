/*
 * Runs the answer phase of one match question: it picks the answer container, narrates each answer
 * through text-to-speech, queues the chosen answer for publishing, scores it and plays feedback
 * before the view moves on. Narration advances only when onTextNarrated reports the expected text,
 * tracked by narratedAnswerIndex. After a wrong text answer with speech on, narrationInProgress
 * marks the correct answer being read, and its echoed text triggers onNarrationComplete.
 * publishAnswer2 has to run before updatePointsForQuestion, which scores the stored
 * answerPosition.
 */
package com.jalradex.onetrivia.app.android.mvp.game.answers;

import android.content.Context;
import android.media.MediaPlayer;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.mvp.game.model.AnswerPublisher;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.PublishAnswerParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.Answer;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.AnswerType;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.score.ScoreCalculator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameAnswersPresenter extends BasePresenter implements AnswersPresenter {

    private Logger log = Logger.forClass(GameAnswersPresenter.class);
    private boolean ttsNarrationPending = false;
    /**
     * volatile so a lock or position written on one thread is seen by another;
     * ForegroundAwareAnswersPresenter reads both when it replays the result.
     */
    protected volatile boolean answerLocked = false;
    boolean sentToBackground = false;
    /**
     * Stays -1 until an answer is published or set; scoring treats -1 as wrong whenever some
     * answer is flagged correct.
     */
    protected volatile int answerPosition = -1;
    private MatchAnswer selectedAnswer;
    protected int answerTimeLeft;
    /**
     * -1 before answer narration starts, 0 to size-1 while that answer is read, and equal to the
     * answer count once all are done or skipped.
     */
    private int narratedAnswerIndex = -1;
    private int timerValue;
    /**
     * True while the correct answer is read after a wrong one; it is checked first in
     * onTextNarrated, makes stopNarration do nothing and skips any remaining answer narration.
     */
    protected boolean narrationInProgress = false;
    private boolean answersVisible;

    protected GameAnswersView view;
    protected Match match;
    protected MatchQuestion question;


    public GameAnswersPresenter(Context context, GameAnswersView view, Match match, MatchQuestion question) {
        super(context, view);
        this.view = view;
        this.match = match;
        this.question = question;
    }


    /**
     * DRAW ANSWERS
     **/
    public void initAnswers() {
        log.debug("initializeAnswersContainer() called");
        // Text answers get their own container; both containers receive the current visibility and
        // speech setting.
        if (isTextAnswer()) {
            view.showTextAnswersContainer(answersVisible, isTextToSpeechEnabled());
        } else {
            view.showAnswersContainer(answersVisible, isTextToSpeechEnabled());
        }
    }


    public void onAnswersShown() {
        // With speech on, narration starts from answer 0; otherwise showQuestionReadAloud is
        // called and no narration runs.
        if (isTextToSpeechEnabled()) {
            startAnswersNarration();
        } else {
            view.showQuestionReadAloud();
        }
    }

    /**
     * TEXT TO SPEECH
     **/
    private void startAnswersNarration() {
        narratedAnswerIndex = 0;
        narrateNextAnswer();
    }


    private void narrateNextAnswer() {
        // Reaching the answer count ends the sequence; for example, with four answers index 4
        // calls onAllAnswersNarrated.
        if (narratedAnswerIndex == question.getMatchAnswers().size()) {
            view.onAllAnswersNarrated();

        } else {
            if (narrationInProgress) {
                // While the correct answer is being read, the remaining answers are skipped by
                // jumping to the count, and onAllAnswersNarrated is not called.
                narratedAnswerIndex = question.getMatchAnswers().size();
            } else {
                // The view reveals this answer; the index moves on only when onTextNarrated later
                // reports this answer's processed text.
                view.showAnswerAt(narratedAnswerIndex);
                view.showAnswerOption(question.getMatchAnswers().get(narratedAnswerIndex));

            }
        }
    }

    public void onTextNarrated(String textNarrated) {
        // The echo of the correct-answer sentence, compared unprocessed with getCorrectAnswerText,
        // ends that narration and advances the view.
        if (narrationInProgress) {
            String correctAnswerText = getCorrectAnswerText();
            log.debug("correctAnswerForNarration: " + correctAnswerText + ", narratedText: " + textNarrated);
            if (textNarrated.equals(correctAnswerText)) {
                this.narrationInProgress = false;
                onNarrationComplete();
                return;
            }
        }

        // At -1 or at the answer count the expected text is the question, passed through
        // getProcessedString so it matches the echoed form.
        if (narratedAnswerIndex == -1 || narratedAnswerIndex == question.getMatchAnswers().size()) {
            String currentQuestionText = TextToSpeechManager.getProcessedString(LocaleHelper.getAltQuestionText2(question));

            if (!textNarrated.equals(currentQuestionText)) {
                log.debug("currentQuestionText: " + currentQuestionText + ", narratedText: " + textNarrated);
            } else {
                // Only a question echo before answer narration (index -1) opens the answers, and
                // only while speech is still enabled; a match at the count changes nothing.
                if (narratedAnswerIndex == -1) {
                    if (isTextToSpeechEnabled()) {
                        initAnswers();
                    }
                }
            }
        } else {
            String currentAnswerText = TextToSpeechManager.getProcessedString(LocaleHelper.getAltAnswerText2(question.getMatchAnswers().get(narratedAnswerIndex)));

            // Mismatches are only logged, so stale or repeated callbacks cannot advance the
            // sequence.
            if (!textNarrated.equals(currentAnswerText)) {
                log.debug("currentAnswerText: " + currentAnswerText + ", narratedText: " + textNarrated);
            } else {
                // For example, with three answers, a match on answer 2 sets the index to 3 and
                // narrateNextAnswer reports that all answers were narrated.
                narratedAnswerIndex++;
                narrateNextAnswer();
            }
        }
    }


    public void stopNarration() {
        // Leaves speech running while the correct answer is read, so its echo still reaches
        // onTextNarrated and the view advances.
        if (!narrationInProgress) {
            TextToSpeechManager.get().stopTextToSpeech();
        }
    }

    /**
     * ANSWERS PROCESSING
     **/
    public void forwardAnswerResult(int answerPosition, MatchAnswer matchAnswer, int timeLeft) {
        view.showAnswer(answerPosition, matchAnswer, timeLeft);

    }

    public void publishAnswer2(int answerPosition, MatchAnswer matchAnswer, int answerTime) {
        log.debug("publishAnswer() called: answer position {" + answerPosition + "}, answerTime: {" + answerTime + "}");
        // A null answer is only logged: nothing is stored or queued, and answerPosition keeps its
        // previous value.
        if (matchAnswer == null) {
            log.error("Retrieved null matchAnswer");
        } else {
            // Stored before queuing so that updatePointsForQuestion and the foreground replay read
            // this choice.
            this.answerPosition = answerPosition;
            selectedAnswer = matchAnswer;
            this.answerTimeLeft = answerTime;

            PublishAnswerParams params = new PublishAnswerParams();
            params.setMatchId(match.getId());
            params.setTimeLeft(answerTime);
            // Under the new server logic the answer id comes from the MatchAnswer itself,
            // otherwise from its nested Answer.
            if (matchAnswer.isNewServerLogic()) {
                params.setAnswerId(matchAnswer.getId());
            } else {
                params.setAnswerId(matchAnswer.getAnswer().getId());
            }

            // The question id is set only when question data is present; otherwise the params are
            // queued without it.
            if (question != null && question.getQuestion() != null) {
                params.setQuestionId(question.getQuestion().getId());
            }

            AnswerPublisher.getInstance().addAnswer(params);
        }
    }

    public void publishQuestionTimeout(int questionId) {
        // A timeout carries no answer id, zero time left, and the caller's question id instead of
        // the stored question's.
        PublishAnswerParams params = new PublishAnswerParams();
        params.setMatchId(match.getId());
        params.setQuestionId(questionId);
        params.setTimeLeft(0);

        AnswerPublisher.getInstance().addAnswer(params);
    }

    public void updatePointsForQuestion(boolean isTimeout) {
        // Scores with zero time left; in either overload isTimeout is only logged.
        updatePointsForQuestion(isTimeout, 0);
    }

    public void updatePointsForQuestion(boolean isTimeout, int timeLeft) {
        log.debug("updatePointsForQuestion called: isMyAnswer {" + isTimeout + "}, timeLeft: {" + timeLeft + "}");
        int answerPosition = getAnswerPosition();
        boolean isCorrect = false;
        int correctAnswerIndex = findCorrectAnswerIndex();

        log.warn("answer position: " + answerPosition);

        // Correctness is index equality with the last answer flagged correct.
        if (answerPosition == correctAnswerIndex) {
            isCorrect = true;
        } else {
            isCorrect = false;
        }
        // Points come from correctness, the question's point value and timeLeft; the one-argument
        // overload passes 0.
        int pointsForQuestion = ScoreCalculator.calculate(isCorrect, getQuestion2().getQuestion().getPoints(), timeLeft);

        PlayerResult playerResult = new PlayerResult();
        playerResult.setCorrect(isCorrect);
        playerResult.setTotalPoints(pointsForQuestion);
        // answerId holds the list position, not a server answer id.
        playerResult.setAnswerId(answerPosition);
        playerResult.setUserId(PreferencesController.get().loadProfile().getProfile().getUserId());

        List<MatchAnswer> matchAnswers = getQuestion2().getMatchAnswers();
        // An Answer record is attached only for a valid position with question data present, so -1
        // or an out-of-range index leaves it unset.
        if (answerPosition > -1 && answerPosition < matchAnswers.size() && question != null
                && question.getQuestion() != null) {
            playerResult.setAnswer(new Answer(matchAnswers.get(answerPosition).getAnswer().getId(),
                    System.currentTimeMillis(), question.getQuestion().getId(), isCorrect, null, null));
        }

        log.debug("Results for question: " + playerResult + ", answer position: " + getAnswerPosition());

        onPointsRetrieved(playerResult);
    }

    protected void onPointsRetrieved(PlayerResult playerResult) {
        log.debug("Called onPointsRetrieved in GameAnswersPresenter");
        // Any running speech is stopped first so that the feedback does not overlap it.
        TextToSpeechManager.get().stopTextToSpeech();
        if (playerResult.isCorrect()) {
            SoundManager.get().processCorrectAnswerSound();
            view.proceedToNextStep();
        } else {
            // A wrong text answer with speech on reads the correct answer before advancing. With
            // sounds enabled, the incorrect sound plays first and AnswerNarrationListener starts
            // the reading when it completes; otherwise the reading starts at once.
            if(isTextAnswer() && isTextToSpeechEnabled()) {
                if (SoundManager.get().areSoundsEnabled()) {
                    log.debug("start processIncorrectAnswerSound");
                    // Set before the sound so stopNarration and narrateNextAnswer already treat
                    // the correct-answer reading as under way.
                    narrationInProgress = true;
                    SoundManager.get().processIncorrectAnswerSound(AnswerNarrationListener.forPresenter(this));
                } else {
                    readCorrectAnswerAloud();
                }
            } else {
                SoundManager.get().processIncorrectAnswerSound();
                view.proceedToNextStep();
            }
        }

        // Runs in every branch, so the view may already have been told to proceed before it shows
        // the result.
        view.showPlayerResult(playerResult, answerPosition);
    }

    /**
     * Called when the incorrect-answer sound completes; the player argument is not used.
     */
    void onCorrectAnswerNarrated(MediaPlayer player) {
        log.debug("start narrateCorrectAnswer");
        readCorrectAnswerAloud();
    }

    protected void readCorrectAnswerAloud() {
        TextToSpeechManager.get().readTextOutLoud(getCorrectAnswerText());
        // With the flag set, onTextNarrated waits for this exact sentence before calling
        // onNarrationComplete.
        narrationInProgress = true;
    }

    private String getCorrectAnswerText() {
        // Requires at least one answer flagged correct, because index -1 would fail in get; the
        // answer text fills the gameplay_correct_answer_template string.
        String rightAnswerText = LocaleHelper.getAltAnswerText2(question.getMatchAnswers().get(findCorrectAnswerIndex()));
        String correctAnswerText = String.format(getContext().getString(R.string.gameplay_correct_answer_template), rightAnswerText);
        return correctAnswerText;
    }

    protected void onNarrationComplete() {
        view.proceedToNextStep();
    }

    public void logAnswerResult(final boolean isCorrect) {
        if (isCorrect) {
            FlurryAgent.logEvent("answered_right_count");
        } else {
            FlurryAgent.logEvent("answered_wrong_count");
        }
    }


    /**
     * MATCH RESULT
     **/

    public void leaveChallenge(String reason, boolean isDisconnected) {
        String challengeAbandonedReason = isDisconnected ? "Challenges Lost signal Count"
                : "Challenges Quit Count";
        // Only synchronous challenges send DISCONNECT_GAME over the RabbitMQ socket and log the
        // abandon event, whose reason separates lost signal from quitting; the view shows the
        // reason in every mode.
        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_SYNC) {
            GameManager.get().getRabbitMQSocketConnection().sendMessage("DISCONNECT_GAME");
            Map<String, String> params = new HashMap<String, String>();
            params.put("challenge_abandoned_reason", challengeAbandonedReason);
            FlurryAgent.logEvent("challenge_publish_abandoned_count", params);
        }
        view.showAbandonReason(reason);
    }

    /**
     * TEXT TO SPEECH SETTINGS AND SOUNDS
     **/
    public boolean isTextToSpeechEnabled() {
        // Read from preferences on every call, so a settings change applies at the next check.
        boolean isTextToSpeechEnabled = PreferencesController.get().loadSettingsTextToSpeechEnabled();
        return isTextToSpeechEnabled;
    }

    protected boolean isTextAnswer() {
        // Missing question data counts as not a text answer.
        return question != null && question.getQuestion() != null && question.getQuestion().getAnswerType() == AnswerType.TEXT;
    }


    /**
     * OTHER
     **/

    public boolean isAnswerLocked() {
        return answerLocked;
    }

    public void setAnswerLocked(boolean answerLocked) {
        this.answerLocked = answerLocked;
    }

    public boolean isTtsNarrationPending() {
        return ttsNarrationPending;
    }

    public int getAnswerPosition() {
        return answerPosition;
    }

    public void setAnswerPosition(int answerPosition) {
        this.answerPosition = answerPosition;
    }

    public MatchQuestion getQuestion2() {
        return question;
    }

    public int getMatchId() {
        return match != null ? match.getId() : -1;
    }

    public void setAnswersVisible(boolean answersVisible) {
        this.answersVisible = answersVisible;
    }

    public boolean isSentToBackground() {
        return sentToBackground;
    }

    public void saveTimerValue2(int timerValue) {
        log.debug("saveTimerValue() called: " + timerValue);
        this.timerValue = timerValue;
    }

    public int getTimerValue() {
        return timerValue;
    }

    public boolean isSingleMatch() {
        // Unlike getMatchId, this needs a non-null match.
        return match.getMatchType() == MatchType.SINGLE;
    }


    private int findCorrectAnswerIndex() {
        List<MatchAnswer> matchAnswers = getQuestion2().getMatchAnswers();
        int correctAnswerIndex = -1;
        // Scans the whole list, so the last flagged answer wins; for example, flags false, true,
        // false, true give 3, and no flag gives -1.
        for (int i = 0; i < matchAnswers.size(); i++) {
            MatchAnswer matchAnswer = matchAnswers.get(i);
            if (matchAnswer.isCorrect()) {
                correctAnswerIndex = i;
            }
        }
        return correctAnswerIndex;
    }

}

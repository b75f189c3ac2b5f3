/*
 * Runs the answer screen for one challenge question: onCreate builds a ChallengePresenter from the
 * host GameChallengeActivity, the match, the current user id and the opponent id, and the fragment
 * then reacts to answer taps, timer expiry and opponent queue events. Player results come back
 * through showPlayerResults or showQuestionResults. They are routed by list size into text-based
 * or graphic point displays, then to proceedWithNextQuestion, which either hands them to the
 * presenter or publishes the step through proceedToNextStep. The inherited answerLock serializes
 * taps, timer expiry and publishing, and resultPublished keeps proceedToNextStep from reaching the
 * activity twice. If the timer ends and no opponent reply is in after five seconds, enableCheats
 * switches the match to CHALLENGE_ASYNC.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengePresenter;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeView;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.CheatType;
import com.jalradex.onetrivia.app.android.network.rabbitmq.GameQueueClient;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.ui.listeners.MatchAnswerListener;
import com.jalradex.onetrivia.app.android.ui.sections.game.GameAnswersFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.answer.NewTextAnswersView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.timer.AbstractQuizTimerView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.timer.QuizGroupTimerView;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.timer.QuizTimerNoAnswerType;
import com.jalradex.onetrivia.app.android.ui.views.QuizCirclePointsView;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.AnswerMessageReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ReceivedNextEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionAnsweredEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChallengeAnswersFragment extends GameAnswersFragment implements ChallengeView, AbstractQuizTimerView
        .TimerCallback {

    /**
     * Four corner circles for my player's points, bound from timerView by restoreCheatsImpact only
     * for graphic questions; they pair by corner with the four Foe views below when both players
     * chose the same answer.
     */
    protected QuizCirclePointsView pointsViewLeftTopMy;
    protected QuizCirclePointsView pointsViewRightTopMy;
    protected QuizCirclePointsView pointsViewLeftBottomMy;
    protected QuizCirclePointsView pointsViewRightBottomMy;

    protected QuizCirclePointsView pointsViewLeftTopFoe;
    protected QuizCirclePointsView pointsViewRightTopFoe;
    protected QuizCirclePointsView pointsViewLeftBottomFoe;
    protected QuizCirclePointsView pointsViewRightBottomFoe;

    /**
     * Bound from the fragment's own layout only for text-based questions; they stay null for
     * graphic questions.
     */
    protected QuizCirclePointsView textBasedPointsViewMy;
    protected QuizCirclePointsView textBasedPointsViewOpp;

    private Logger logger = Logger.getLogger(ChallengeAnswersFragment.class);
    private ChallengePresenter challengePresenter;
    /**
     * Set once the current user's result has triggered announcer feedback, so a later two-result
     * display does not play it again; nothing here resets it.
     */
    private boolean myResultShown;
    private GameChallengeActivity challengeActivity;
    /**
     * Queue client taken from GameManager; enableCheats reads the opponent name from it and
     * setupTextBasedLayout sends the disconnect message through it.
     */
    private GameQueueClient rabbitMqConnection;

    public static ChallengeAnswersFragment newInstance2(MatchQuestion question) {
        Bundle fragmentParams = new Bundle();
        // The question travels in the arguments bundle as a Serializable under this key rather
        // than through a constructor.
        fragmentParams.putSerializable("EXTRA_PARAM_MATCH_QUESTION", question);

        ChallengeAnswersFragment answersFragment = new ChallengeAnswersFragment();
        answersFragment.setArguments(fragmentParams);

        return answersFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a GameChallengeActivity or this cast throws ClassCastException.
        challengeActivity = (GameChallengeActivity)getLogicActivity();
        rabbitMqConnection = GameManager.get().getRabbitMQSocketConnection();

        // gamePresenter (inherited) and challengePresenter are the same object; the cast below
        // gives access to challenge-only calls while the base class keeps using gamePresenter.
        gamePresenter = new ChallengePresenter(challengeActivity, this, this, challengeActivity.getMatch(), question);
        gamePresenter.setAnswersVisible(challengeActivity.isPortraitOrientation2());
        challengePresenter = (ChallengePresenter) gamePresenter;
        challengePresenter.setCurrentUserId(PreferencesController.get().loadProfile().getProfile().getUserId());
        challengePresenter.setOpponentUserId(GameManager.get().getCurrentOpponentId());
        // The question id given to the presenter is the host's max question number, not the id of
        // the question object.
        challengePresenter.setQuestionId(challengeActivity.getMaxQuestionNumber());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Graphic questions rely on timerView, which initializeTimer assigns in its graphic
        // branch; if it is still null, restoreCheatsImpact throws NullPointerException on the
        // first lookup.
        if (isTextBasedQuestion()) {
            animateAnswerBackground(view);
        } else {
            restoreCheatsImpact();
        }
    }

    private void animateAnswerBackground(View parentView) {
        textBasedPointsViewMy = (QuizCirclePointsView) parentView.findViewById(R.id.text_based_questions_points_view_my);
        textBasedPointsViewOpp = (QuizCirclePointsView) parentView.findViewById(R.id
                .text_based_questions_points_view_opp);
    }

    private void restoreCheatsImpact() {
        // my
        pointsViewLeftTopMy = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewLeftTopMy);
        pointsViewRightTopMy = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewRightTopMy);
        pointsViewLeftBottomMy = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewLeftBottomMy);
        pointsViewRightBottomMy = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewRightBottomMy);
        // foe
        pointsViewLeftTopFoe = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewLeftTopFoe);
        pointsViewRightTopFoe = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewRightTopFoe);
        pointsViewLeftBottomFoe = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewLeftBottomFoe);
        pointsViewRightBottomFoe = (QuizCirclePointsView) timerView.findViewById(R.id.pointsViewRightBottomFoe);

        // my
        pointsViewLeftTopMy.setPointType(QuizCirclePointsView.PointType.TOP_LEFT);
        pointsViewRightTopMy.setPointType(QuizCirclePointsView.PointType.TOP_RIGHT);
        pointsViewLeftBottomMy.setPointType(QuizCirclePointsView.PointType.BOTTOM_LEFT);
        pointsViewRightBottomMy.setPointType(QuizCirclePointsView.PointType.BOTTOM_RIGHT);
        // foe
        pointsViewLeftTopFoe.setPointType(QuizCirclePointsView.PointType.TOP_LEFT);
        pointsViewRightTopFoe.setPointType(QuizCirclePointsView.PointType.TOP_RIGHT);
        pointsViewLeftBottomFoe.setPointType(QuizCirclePointsView.PointType.BOTTOM_LEFT);
        pointsViewRightBottomFoe.setPointType(QuizCirclePointsView.PointType.BOTTOM_RIGHT);
    }

    @Override
    public void showAnswersContainer(boolean needToShow, boolean animated) {
        super.showAnswersContainer(needToShow, animated);
        // Reattached after every show so that taps on the answers go to answerCallback, which adds
        // the locking and DOUBLE_CHANCE handling.
        answersView.setCallback(answerCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both timers are cancelled so that enableCheats cannot fire from foeAwaitingTimer after
        // the fragment has stopped.
        if (foeAwaitingTimer != null) {
            cancelTimer();
            foeAwaitingTimer.cancel();
        }
    }

    /**
     * Saves nothing and does not call super, so outState stays untouched.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initializeTimer(View parentView) {

        logger.debug("initializeTimer: " + isTextBasedQuestion());

        // A text question whose answer is not yet locked gets a fresh text timer of
        // QUESTION_TIMEOUT_MS plus its sound; a graphic question, or a text question already
        // answered, only binds the group timer view.
        if (isTextBasedQuestion() && !gamePresenter.isAnswerLocked()) {
            initializeTextBasedTimer((long) QUESTION_TIMEOUT_MS);
            SoundManager.get().processTimerSoundStart();
        } else {
            timerView = (QuizGroupTimerView) parentView.findViewById(R.id.quiz_group_timer_view);
        }

    }

    /**
     * In CHALLENGE_SYNC, or in any mode while TTS narration is pending, the results go to the
     * presenter. In CHALLENGE_ASYNC or CHALLENGE_ASYNC_FULL_GHOST with nothing pending, the step
     * is published directly. Example: mode CHALLENGE_ASYNC with no narration pending →
     * proceedToNextStep.
     */
    protected void proceedWithNextQuestion(List<PlayerResult> results) {
        logger.debug("proceedWithNextQuestionAsync called");

        GameMode gameMode = GameManager.get().getGameMode();
        boolean isAsyncMode = gameMode == GameMode.CHALLENGE_ASYNC || gameMode ==
                GameMode.CHALLENGE_ASYNC_FULL_GHOST;

        if (!isAsyncMode || gamePresenter.isTtsNarrationPending()) {
            logger.debug("notifyOpponentMyPlayerAnswered called");
            answersView.onAnswerWrong();
            challengePresenter.onChallengeResultsReceived(results);
            SoundManager.get().processTimerSoundFinish();
        } else {
            logger.debug("calling proceedWithNextQuestionAsync from super");
            proceedToNextStep();
        }
    }

    @Override
    public void proceedToNextStep() {
        // Held across the check and set of resultPublished, so a timer expiry, an answer tap and
        // this call cannot both publish.
        answerLock.lock();

        SoundManager.get().processTimerSoundFinish();
        logger.debug("Calling publishResult. Published earlier: {" + resultPublished + "}");


        if (resultPublished) {
            logger.debug("Result has been already published!");
        } else {
            resultPublished = true;
            answersView.setInteractive(false);
            cancelTimer();
            // Answers are made non-interactive and the timer is cancelled before the activity
            // moves on, so no late tap or tick touches the finished question.
            challengeActivity.proceedWithNextQuestion(); // if result wasn't published earlier - publish it.
        }

        answerLock.unlock();
    }

    @Override
    protected void handleAnswerMessageReceivedEvent(AnswerMessageReceivedEvent event) {
        super.handleAnswerMessageReceivedEvent(event);

        logger.debug("Received ANSWER from opponent");
        // Any answer from the opponent marks narration as started on the presenter.
        challengePresenter.setNarrationStarted(true);
    }

    @Override
    protected void handleReceivedNextEvent(ReceivedNextEvent event) {
        super.handleReceivedNextEvent(event);

        logger.debug("processNextReceived event");
        challengePresenter.setNarrationStarted(true);

        // A next event means the step has already advanced elsewhere, so resultPublished is set to
        // stop proceedToNextStep from publishing again. The points update passes false, where
        // showAnswer and onTimerFinished pass true.
        resultPublished = true;
        gamePresenter.updatePointsForQuestion(false);
    }

    @Override
    public void showAnswer(int checkedAnswerText, MatchAnswer matchAnswer, int passedTime) {
        // The answer is locked before publishing, so answerCallback ignores any further taps on
        // this question.
        gamePresenter.setAnswerLocked(true);
        gamePresenter.publishAnswer2(checkedAnswerText, matchAnswer, passedTime);

        gamePresenter.updatePointsForQuestion(true);

        cheatsView.setVisibility(View.VISIBLE);
        cheatsView.setEnabled(false);

        // The progress bar is shown in every mode except CHALLENGE_ASYNC_FULL_GHOST, where it is
        // shown only on the last question. Example: full ghost on a question that is not the last
        // → both flags false → bar hidden; CHALLENGE_SYNC → syncAsyncModes true → bar shown.
        boolean asyncFullGhostAndLastQuestion = GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST && challengeActivity.isLastQuestion();
        boolean syncAsyncModes = GameManager.get().getGameMode() != GameMode.CHALLENGE_ASYNC_FULL_GHOST;

        if (asyncFullGhostAndLastQuestion || syncAsyncModes) {
            setProgressBarEnabled2(true);
        } else {
            setProgressBarEnabled2(false);
        }

    }

    @Override
    public void showPlayerResults(PlayerResult playerResult, PlayerResult
            opponentResult, int questionId) {
        logger.debug("onPointsForAsyncChallengeQuestionUpdated");
        setProgressBarEnabled2(false);

        challengePresenter.setNarrationStarted(true);
        // The list is built as mine then the opponent's, but the two-result display identifies the
        // current user by user id rather than by this order.
        List<PlayerResult> players = new ArrayList<>(Arrays.asList(playerResult, opponentResult));
        showChallengePointsForQuestion(players, questionId);
        proceedWithNextQuestion(players);
    }

    /**
     * try to show points for question
     *
     * @param results     players' results for the question
     * @param isForMyExit true in case we receive points for my player, otherwise false for opponent
     * @param questionId  id of the question
     */
    @Override
    public void showQuestionResults(List<PlayerResult> results, boolean isForMyExit, int questionId) {
        logger.debug("onPointsForSyncChallengeQuestionUpdated: isMyAnswer {" + isForMyExit + "}");
        // Hides the last corner view before new points are drawn; only results for my own exit
        // move the game on, while opponent-only results are just displayed.
        if (currentPointsView != null) currentPointsView.setVisibility(View.INVISIBLE);
        setProgressBarEnabled2(false);

        showChallengePointsForQuestion(results, questionId);

        if (isForMyExit) {
            proceedWithNextQuestion(results);
        }
    }

    private void showChallengePointsForQuestion(List<PlayerResult> results, int questionId) {

        logger.info("showChallengePointsForQuestion: " + (results != null && !results.isEmpty()) + " size: " + (results != null && !results.isEmpty() ? results.get(0).getAnswer() : -1));

        // Text questions may reach this before the answer and cheat views exist, so both are
        // created on demand before all cells are revealed.
        if (isTextBasedQuestion()) {
            if (answersView == null) {
                setupAnswersView();
            }
            ((NewTextAnswersView) answersView).showAllCells();

            if (cheatsView == null) {
                setupCheatsView();
            }
            cheatsView.setVisibility(View.VISIBLE);
        }

        // Dispatch by list size: one result shows that single player's answer, two show both
        // players, more are only logged. A null or empty list shows nothing beyond the
        // text-question reveal above.
        if (results != null && !results.isEmpty()) {
            switch (results.size()) {
                case 1:

                    if (results.get(0).getAnswer() != null) {

                        // Only the current user's own single result triggers image loading and the
                        // announcer, and marks myResultShown.
                        if (results.get(0).getUserId() == PreferencesController.get().loadProfile().getProfile()
                                .getUserId
                                        ()) {
                            myResultShown = true;
                            challengeActivity.initImagesLoaded();
                            challengePresenter.playAnswerFeedback(results.get(0));
                        }

                        int checkedAnswerPosition = challengePresenter.getCheckedAnswerPosition2(results.get(0));

                        if (isTextBasedQuestion()) {
                            displayTextResults(results.get(0), questionId);
                            break;
                        } else {
                            showPointsForOneUser(checkedAnswerPosition, results.get(0));
                            break;
                        }
                    } else if (isTextBasedQuestion()) {
                        displayTextResults(null, -1);
                        break;
                    }

                    break;
                case 2:
                    challengePresenter.setNarrationStarted(true);
                    showPointsViewForTwoUsersForGraphicQuestion(results);
                    break;
                default:
                    logger.error("Players' results is more than for 2 players. Please check the player's count.");
                    break;
            }
        }
    }

    /**
     * display challenge results for question
     *
     * @param playerReactionDtos results of both players, the current player's and the opponent's
     */

    private void showPointsViewForTwoUsersForGraphicQuestion(List<PlayerResult> playerReactionDtos) {
        logger.debug("showPointsViewForTwoUsersForGraphicQuestion: " + playerReactionDtos);
        if (playerReactionDtos != null && !playerReactionDtos.isEmpty()) {
            if (playerReactionDtos.size() != 2) {
                logger.error("List of player results must have 2 items");
            } else {
                PlayerResult myResult;
                // Mine is the entry whose user id matches the stored profile, otherwise the second
                // entry is taken as mine without checking its id. Example: ids [7, 3] with current
                // user 3 → index 0 does not match → mine is index 1 and the opponent is index 0.
                if (playerReactionDtos.get(0).getUserId() == PreferencesController.get().loadProfile()
                        .getProfile().getUserId()) {
                    myResult = playerReactionDtos.get(0);
                } else {
                    myResult = playerReactionDtos.get(1);
                }

                PlayerResult opponentResult;

                if (myResult == playerReactionDtos.get(0)) {
                    opponentResult = playerReactionDtos.get(1);
                } else {
                    opponentResult = playerReactionDtos.get(0);
                }

                logger.debug("showPointsViewForTwoUsers myResult: " + myResult + ", opponent: " + opponentResult);

                /* Trigger announcer only for the first received result */
                if (!myResultShown) {
                    myResultShown = true;
                    challengeActivity.initImagesLoaded();
                    challengePresenter.playAnswerFeedback(myResult);
                }
                // The correctness of my result is logged for both question types, whether or not
                // feedback was played above.
                gamePresenter.logAnswerResult(myResult.isCorrect());

                if (isTextBasedQuestion()) {
                    showPointsViewForTwoUsersForTextQuestion2(myResult, opponentResult);
                } else {
                    showPointsViewForTwoUsersWithColors(myResult, opponentResult);
                }
            }
        } else {
            logger.error("List of player results is empty");
        }
    }

    private void showPointsViewForTwoUsersForTextQuestion2(PlayerResult myResult, PlayerResult opponentResult) {
        logger.debug("showPointsViewForTwoUsersForTextQuestion()");

        int myAnswerPosition = challengePresenter.getCheckedAnswerPosition2(myResult);
        int oppAnswerPosition = challengePresenter.getCheckedAnswerPosition2(opponentResult);

        logger.debug("myAnswerPosition = " + myAnswerPosition + ", oppAnswerPosition = " + oppAnswerPosition);


        if (myResult.getAnswer() == null && challengePresenter.startAnswersNarration() && challengePresenter.narrateNextAnswer()) {
            logger.debug("timer expired but opponent's points are available");

            if (opponentResult.getAnswer() == null) {
                ((NewTextAnswersView) answersView).revealSelection(-1);
                setupGraphicTimer();
            } else {
                ((NewTextAnswersView) answersView).showPoints(opponentResult, false, oppAnswerPosition);
                setMissedPointsVisible(true);
            }
        } else {
            logger.debug("timer expired: {" + challengePresenter.startAnswersNarration() + "}, opponent's points received: {" + challengePresenter.narrateNextAnswer() + "}");

            // Both answers are matched by answer id: the same id shows both points together, no
            // opponent answer shows only mine, and any other case, including one where my answer
            // is null, shows both.
            if (opponentResult.getAnswer() != null && myResult.getAnswer() != null && myResult.getAnswer().getId().equals(opponentResult.getAnswer().getId())) {
                // same answer chosen - show both players' results
                ((NewTextAnswersView) answersView).showBothPoints(myResult, opponentResult, myAnswerPosition, oppAnswerPosition);
                logger.debug("chosen same answer with opponent");
            } else if (opponentResult.getAnswer() == null) {
                // opponent didn't answer - show only my points
                logger.debug("opponentResult.getAnswer() == null");
                ((NewTextAnswersView) answersView).showPoints(myResult, true, myAnswerPosition);
                setMissedPointsVisible(false);
            } else {
                logger.debug("chosen different answers with opponent");
                // different answers - show both answers with their points
                ((NewTextAnswersView) answersView).showBothPoints(myResult, opponentResult, myAnswerPosition, oppAnswerPosition);
            }
        }
    }

    private void showPointsViewForTwoUsersWithColors(PlayerResult myResult, PlayerResult opponentResult) {
        // Each side is red unless its result is correct, then green; the label is the result's
        // total points as a string.
        int myColor = Color.RED;
        int opponentColor = Color.RED;

        if (myResult.isCorrect()) {
            myColor = Color.GREEN;
        }

        if (opponentResult.isCorrect()) {
            opponentColor = Color.GREEN;
        }

        String myPoints = String.valueOf(myResult.getTotalPoints());
        String opponentPoints = String.valueOf(opponentResult.getTotalPoints());

        // This follows the same decision as the text variant but drives timerView: CHALLENGE
        // no-answer when both missed, SOLO when only one side has points to show.
        if (myResult.getAnswer() == null && challengePresenter.startAnswersNarration() && challengePresenter.narrateNextAnswer()) {
            logger.debug("timer expired but opponent's points are available");

            if (opponentResult.getAnswer() == null) {
                timerView.handleNoAnswer(QuizTimerNoAnswerType.CHALLENGE);
            } else {
                timerView.handleNoAnswer(QuizTimerNoAnswerType.SOLO);
                showCheckedAnswerForGraphicQuestionSingle(opponentColor, opponentPoints, opponentResult, false);
            }
        } else {
            logger.debug("timer expired: {" + challengePresenter.startAnswersNarration() + "}, " +
                    "opponent's points received: {" + challengePresenter.narrateNextAnswer() + "}");

            if (opponentResult.getAnswer() != null && myResult.getAnswer() != null &&
                    myResult.getAnswer().getId().equals(opponentResult.getAnswer().getId())) {
                logger.debug("chosen same answer with opponent");
                showCheckedAnswersForGraphicQuestionBoth(myColor, opponentColor, myPoints, opponentPoints,
                        myResult);
            } else if (opponentResult.getAnswer() == null) {
                logger.debug("opponentResult.getAnswer() == null");
                showCheckedAnswerForGraphicQuestionSingle(myColor, myPoints, myResult, true);

                timerView.handleNoAnswer(QuizTimerNoAnswerType.SOLO);
            } else {
                logger.debug("chosen different answers with opponent");
                showCheckedAnswerForGraphicQuestionSingle(myColor, myPoints, myResult, true);
                showCheckedAnswerForGraphicQuestionSingle(opponentColor, opponentPoints, opponentResult, false);
            }
        }
    }

    private void showCheckedAnswerForGraphicQuestionSingle(int color, String points, PlayerResult myResult,
                                                           boolean isMyPoint) {
        // Portrait long screens draw a single corner circle chosen by PointDirection from the
        // answer position, with a null result falling back to position 0. Other screens draw the
        // points on the answer cell at that position instead.
        if (DeviceUtils.isPortrait(getActivity()) && DeviceUtils.isLongScreen(getActivity())) {
            logger.debug("showCheckedAnswerForGraphicQuestionSingle " + myResult);

            // case for portrait mode and long phones
            PointDirection direction;
            if (myResult != null) {
                int answerPosition = challengePresenter.getCheckedAnswerPosition2(myResult);
                direction = PointDirection.getDirection(answerPosition);
            } else {
                direction = PointDirection.getDirection(0);
            }
            logger.debug("Points direction: " + direction);

            // Undoes the INVISIBLE that showQuestionResults or the both-players branch set on
            // currentPointsView.
            if (currentPointsView != null && currentPointsView.getVisibility() == View.INVISIBLE) {
                currentPointsView.setVisibility(View.VISIBLE);
            }

            QuizCirclePointsView pointsView;
            switch (direction) {
                case DIRECTION_LEFT_TOP:
                    pointsView = pointsViewLeftTop;
                    break;
                case DIRECTION_RIGHT_TOP:
                    pointsView = pointsViewRightTop;
                    break;
                case DIRECTION_LEFT_BOTTOM:
                    pointsView = pointsViewLeftBottom;
                    break;
                case DIRECTION_RIGHT_BOTTOM:
                    pointsView = pointsViewRightBottom;
                    break;
                default:
                    // Any direction not listed falls back to the top-left view.
                    pointsView = pointsViewLeftTop;
                    break;
            }

            if (isMyPoint) {
                pointsView.showAsMine();
            } else {
                pointsView.showAsOpponent();
            }
            showPointsViewPortrait2(pointsView, points, color, true);
        } else {
            if (myResult != null) {
                int answerPosition = challengePresenter.getCheckedAnswerPosition2(myResult);
                showPointsOnAnswers(answerPosition, points, color, isMyPoint);
            } else {
                showPointsOnAnswers(0, points, color, isMyPoint);
            }
        }
    }

    private void showCheckedAnswersForGraphicQuestionBoth(int myColor, int opponentColor, String myPoints,
                                                          String opponentPoints, PlayerResult myResult) {
        if (DeviceUtils.isPortrait(getActivity()) && DeviceUtils.isLongScreen(getActivity())) {
            //	 case for portrait mode and long phones
            int answerPosition = challengePresenter.getCheckedAnswerPosition2(myResult);
            PointDirection direction = PointDirection.getDirection(answerPosition);
            // currentPointsView is hidden and then reassigned to my corner view, so the next
            // showQuestionResults hides the view that is now showing.
            if (currentPointsView != null) currentPointsView.setVisibility(View.INVISIBLE);
            QuizCirclePointsView secondView;
            switch (direction) {
                case DIRECTION_LEFT_TOP:
                    currentPointsView = pointsViewLeftTopMy;
                    secondView = pointsViewLeftTopFoe;
                    break;
                case DIRECTION_RIGHT_TOP:
                    currentPointsView = pointsViewRightTopMy;
                    secondView = pointsViewRightTopFoe;
                    break;
                case DIRECTION_LEFT_BOTTOM:
                    currentPointsView = pointsViewLeftBottomMy;
                    secondView = pointsViewLeftBottomFoe;
                    break;
                case DIRECTION_RIGHT_BOTTOM:
                    currentPointsView = pointsViewRightBottomMy;
                    secondView = pointsViewRightBottomFoe;
                    break;
                default:
                    currentPointsView = pointsViewLeftTopMy;
                    secondView = pointsViewLeftTopFoe;
                    break;
            }

            currentPointsView.showAsMine();
            secondView.showAsOpponent();

            showPointsViewPortrait2(currentPointsView, myPoints, myColor, true);
            showPointsViewPortrait2(secondView, opponentPoints, opponentColor, true);
        } else {
            int answerPosition = challengePresenter.getCheckedAnswerPosition2(myResult);
            // On other screens both values are drawn on the one answer cell at my answer position.
            answersView.showMyAndOpponentPoints(answerPosition, myPoints, opponentPoints, myColor, opponentColor);
        }
    }

    protected void setupGraphicTimer() {
        logger.debug("showPointsViewTextBasedMissedForTwoUsers");

        setMissedPointsVisible(true);
        setMissedPointsVisible(false);
    }

    @Override
    public void onTimerFinish() {
        // Timer callback from AbstractQuizTimerView, routed to the same handling as the base
        // class's own finish hook.
        onTimerFinished();
    }

    @Override
    protected void onTimerFinished() {
        // Taken so that an answer tap arriving as the timer ends cannot interleave with the
        // missed-answer handling below.
        answerLock.lock();

        logger.debug("onGraphicQuizTimerFinished: opponent's answer received: {" + challengePresenter
                .narrateNextAnswer() + "} my player " +
                "answered to question: {" + gamePresenter.isAnswerLocked() + "}");

        SoundManager.get().processTimerSoundFinish();
        // Marks narration as pending and disables answer clicks before the wait for the opponent
        // begins.
        challengePresenter.setNarrationPending(true);

        answersView.setClickable(false);

        setProgressBarEnabled2(true);

        // Starts the five-second wait whose onFinish calls enableCheats; only onStop cancels it.
        foeAwaitingTimer.start();

        hideCloseGameDialog2();

        logger.debug("Foe awaiting timer started");

        logger.debug("isMyPlayerAnsweredToQuestion: " + gamePresenter.isAnswerLocked());

        if (!gamePresenter.isAnswerLocked()) {
            handleMissedAnswer();
            answersView.onAnswerCorrect();

            gamePresenter.publishQuestionTimeout(question.getQuestion().getId());


            gamePresenter.updatePointsForQuestion(true);

            if (cheatsView == null) {
                setupCheatsView();
            }
            cheatsView.setVisibility(View.VISIBLE);
            cheatsView.setEnabled(false);
        }

        answerLock.unlock();
    }

    // wait for real PlayerResult during 5 secs
    private CountDownTimer foeAwaitingTimer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            enableCheats();
        }
    };

    /**
     * Every tap posts QuestionAnsweredEvent and stops speech, but only a tap made while the answer
     * is unlocked is handled. A wrong answer under DOUBLE_CHANCE uses up the cheat instead of being
     * forwarded.
     */
    private MatchAnswerListener answerCallback = new MatchAnswerListener() {
        @Override
        public void onIndexChosen(int i) {
        }

        @Override
        public void onMatchAnswered(int checkedAnswerText, MatchAnswer matchAnswer) {
            // The event is posted and speech stopped on every tap, even when the answer is already
            // locked.
            answerLock.lock();

            eventBus.post(new QuestionAnsweredEvent());

            if (!gamePresenter.isAnswerLocked()) {
                if (isTextBasedQuestion()) {

                    // On text questions, narration is closed out before the elapsed time is read.
                    onAllAnswersNarrated();
                }

                // Elapsed timer value at the moment of the tap, sent with the answer.
                int passedTime = getCurrentTimerValue();

                boolean shouldShowBombAnimation = powerUpsPresenter.getSelectedCheat() == CheatType.DOUBLE_CHANCE && !matchAnswer
                        .isCorrect();
                if (shouldShowBombAnimation) {
                    powerUpsPresenter.onCheatUsed();
                } else {
                    gamePresenter.forwardAnswerResult(checkedAnswerText, matchAnswer, passedTime);
                    // The exit callback fires only after an answer has actually been forwarded,
                    // never when the tap only used up DOUBLE_CHANCE.
                    if (fragmentCallback != null) fragmentCallback.onExit();
                }

                SoundManager.get().processTimerSoundFinish();
            }

            TextToSpeechManager.get().stopTextToSpeech();

            answerLock.unlock();
        }
    };

    private void enableCheats() {
        // Acts only if the presenter still reports no opponent answer when the five seconds end;
        // otherwise the result flow has already taken over.
        if (!challengePresenter.narrateNextAnswer()) {
            logger.debug("opponent awaiting timeout expired, switching to ghost mode");

            setProgressBarEnabled2(false);

            if (challengeActivity != null && challengeActivity.getOpponentPanel() != null) {
                // Only a CHALLENGE_SYNC match whose opponent panel is not yet a ghost gets renamed
                // and ghosted. The name comes from the queue client, with the user string used
                // when it has none.
                if (!challengeActivity.getOpponentPanel().isGhostMode()
                        && GameManager.get().getGameMode() == GameMode.CHALLENGE_SYNC) {

                    challengeActivity.setOpponentName(rabbitMqConnection.getOpponentName()
                            != null ? rabbitMqConnection.getOpponentName() : getString(R.string.user));
                    challengeActivity.getOpponentPanel().setGhostMode(true);
                }
            }

            // Runs for every mode once the opponent is considered gone, not only for
            // CHALLENGE_SYNC.
            setupTextBasedLayout();
        }
    }

    private void setupTextBasedLayout() {
        // The mode becomes CHALLENGE_ASYNC before anything else, so later calls to
        // proceedWithNextQuestion take the async path.
        GameManager.get().setGameMode(GameMode.CHALLENGE_ASYNC);

        // Publishes now only if nothing has published this step yet, so the game is not left
        // waiting for the absent opponent.
        if (!resultPublished) {
            proceedToNextStep(); // if opponent is not playing de facto - triggering publish next question points action
        }

        // The disconnect message is sent even if the step was already published.
        rabbitMqConnection.sendMessage("DISCONNECT_OPPONENT_GAME");

        challengeActivity.initQuestionsCount();
    }

    private void lockTextBasedAnswers() {
        // Records the abandon reason in the activity's own Flurry params map and logs the event,
        // but only while the activity exists, is not finishing and has params.
        if (challengeActivity != null && !challengeActivity.isFinishing() && challengeActivity
                .getFlurryParams() != null) {

            challengeActivity.getFlurryParams().put("challenge_abandoned_reason", "Challenges Lost signal Count");
            FlurryAgent.logEvent("challenge_publish_abandoned_count", challengeActivity.getFlurryParams());
        }
    }

    @Override
    public void showError(String message) {
        lockTextBasedAnswers();

        logger.error("something goes wrong: " + message);

        // CHALLENGE_ASYNC_FULL_GHOST passes the message to failMatchAsync, while CHALLENGE_SYNC
        // and CHALLENGE_ASYNC call failMatch3 with null; any other mode only logs.
        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {
            challengeActivity.failMatchAsync(message);
        } else if (GameManager.get().getGameMode() == GameMode.CHALLENGE_SYNC
                || GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC) {

            challengeActivity.failMatch3(null);
        }
    }

    @Override
    public void onAnswerCompleted() {
        challengeActivity.setupOrientation2();
    }

    @Override
    public void showHiddenAnswers(List<Integer> answersIds) {
        super.showHiddenAnswers(answersIds);
    }

    @Override
    public void showDoubleChance() {
        super.showDoubleChance();
    }

    @Override
    public void showCheatConfirmed() {
        super.showCheatConfirmed();
        // After the base handling, the answer is unlocked so answerCallback accepts another tap.
        gamePresenter.setAnswerLocked(false);
    }

    @Override
    public void showJoker() {
        super.showJoker();
    }

    @Override
    public void showBomb() {
        super.showBomb();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_answers;
    }
}

/*
 * Drives one question of a head-to-head challenge. It publishes the player's chosen answer or a
 * timeout, fetches and shows per-question results, sends messages over the RabbitMQ game queue,
 * and plays answer feedback sounds or narration. Behaviour splits on the global game mode. In
 * CHALLENGE_ASYNC_FULL_GHOST, answers are queued in the AnswerPublisher singleton and scoring and
 * narration defer to the superclass. Otherwise each answer is sent with a network request and
 * results are fetched from the server. publishAnswer2 stores the answer position and time left
 * that the later result display relies on, and setQuestionId must be called before results arrive
 * because results are filtered by it.
 */
package com.jalradex.onetrivia.app.android.mvp.game.challenge;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.mvp.game.answers.ChallengeAnswersView;
import com.jalradex.onetrivia.app.android.mvp.game.answers.ForegroundAwareAnswersPresenter;
import com.jalradex.onetrivia.app.android.mvp.game.answers.GameAnswersView;
import com.jalradex.onetrivia.app.android.mvp.game.model.AnswerPublisher;
import com.jalradex.onetrivia.app.android.network.rabbitmq.GameQueueClient;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.PublishAnswerParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PublishAnswerResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchPlayersResultsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.match.PublishAnswerRequest;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.MyResultsForQuestionReceivedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChallengePresenter extends ForegroundAwareAnswersPresenter implements ChallengeAnswersView {
    private Logger logger = Logger.getLogger(ChallengePresenter.class);

    private ChallengeView challengeView;

    /**
     * Question whose results are kept by findChallengePlayerResults; it is set only through
     * setQuestionId and stays 0 until then.
     */
    private int questionId;
    private int currentUserId;
    private int opponentUserId;

    /**
     * Narration flags held for the view; they change only through their setters, and
     * narrationStarted is carried in the event posted by onChallengeResultsReceived.
     */
    private boolean narrationPending = false;
    private boolean narrationStarted = false;

    private boolean resultShown = false;

    public ChallengePresenter(Context context, GameAnswersView gameView,
                              ChallengeAnswersView challengeView, Match match, MatchQuestion question) {
        super(context, gameView, challengeView, match, question);
        // gameView must also implement ChallengeView, or this cast throws ClassCastException; the
        // challengeView constructor argument goes only to the superclass, and this field holds
        // gameView.
        this.challengeView = (ChallengeView) gameView;
    }

    /**
     * Only shows the chosen answer in the view; nothing is sent to the server here.
     */
    @Override
    public void forwardAnswerResult(int answerPosition, MatchAnswer answer, int answerTime) {
        logger.info("selectAnswer {" + answerPosition + "}, " + answer);
        view.showAnswer(answerPosition, answer, answerTime);
    }

    @Override
    public void publishAnswer2(final int answerPosition, MatchAnswer matchAnswer, final int answerTime) {
        logger.info("publishAnswer called: answerPosition = " + answerPosition + ", answerTime = " + answerTime + ", matchAnswer: " + matchAnswer);
        // A missing answer aborts the whole challenge instead of sending an empty answer, and the
        // stored position and time are left untouched.
        if (matchAnswer == null) {
            logger.error("publishAnswer onGameError: null answer");
            leaveChallenge("publishAnswer onGameError: null answer", true);
            return;
        }

        // Kept in inherited fields because updatePointsForQuestion and the result views read them
        // after the server replies.
        this.answerPosition = answerPosition;
        this.answerTimeLeft = answerTime;

        logger.info("Match answer: " + matchAnswer + ", nested answer: "
                + (matchAnswer.getAnswer() != null ? matchAnswer.getAnswer().getId() : null));
        logger.info("matchAnswer.isCorrect == null" + Boolean.FALSE.equals(matchAnswer.isCorrect()));

        // Under the new server logic the answer id comes from the MatchAnswer itself, otherwise
        // from its nested answer; if neither yields an id, null is sent.
        Integer answerId = null;
        if (matchAnswer.isNewServerLogic()) {
            answerId = matchAnswer.getId();
        } else if (matchAnswer.getAnswer() != null && matchAnswer.getAnswer().getId() != null) {
            answerId = matchAnswer.getAnswer().getId();
        }

        // Match and question ids are set only when present, so a missing match or question leaves
        // those params unset.
        PublishAnswerParams params = new PublishAnswerParams();
        if (match != null) {
            params.setMatchId(match.getId());
        }
        params.setTimeLeft(answerTime);
        params.setAnswerId(answerId);
        if (question != null && question.getQuestion() != null) {
            params.setQuestionId(question.getQuestion().getId());
        }

        logger.info("Publish answer params: " + params);

        // In ghost mode the answer is queued locally with AnswerPublisher instead of being sent
        // now, so no callback or error handling applies.
        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {
            logger.info("Adding answer params: " + params);
            AnswerPublisher.getInstance().addAnswer(params);
        } else {
            new PublishAnswerRequest(params, new Callback<PublishAnswerResponse>() {
                @Override
                public void onSuccess(@NonNull PublishAnswerResponse response) {
                    handleResponse(response);
                }

                // A reply with success false is treated like a network error: the challenge is
                // left with the server's message.
                public void handleResponse(@NonNull PublishAnswerResponse response) {
                    if (!response.getSuccess()) {
                        logger.info("something goes wrong: " + response.getMessage());
                        leaveChallenge(response.getMessage(), true);
                    } else {
                        logger.trace("published answer correctly");
                    }
                }

                @Override
                public void onError(IError error) {
                    logger.error("publishAnswer onGameError: " + error.getErrorMessage());
                    leaveChallenge(error.getErrorMessage(), true);
                }
            }).execute();
        }
    }

    /**
     * Publishes a no-answer for a question whose timer ran out: the answer is marked locked, time
     * left is 0 and no answer id is set.
     */
    @Override
    public void publishQuestionTimeout(final int questionId) {
        logger.debug("publishAnswerAutomatically");
        answerLocked = true;
        answerTimeLeft = 0;

        PublishAnswerParams params = new PublishAnswerParams();
        params.setMatchId(match.getId());
        params.setQuestionId(questionId);
        params.setTimeLeft(0);

        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {
            logger.trace("Adding answer params: " + params);
            AnswerPublisher.getInstance().addAnswer(params);
        } else {
            new PublishAnswerRequest(params, new Callback<PublishAnswerResponse>() {
                @Override
                public void onSuccess(@NonNull PublishAnswerResponse response) {
                    handleResponse(response);
                }

                // Unlike publishAnswer2, a failed timeout publish only shows an error and keeps
                // the player in the challenge.
                public void handleResponse(@NonNull PublishAnswerResponse response) {
                    if (!response.getSuccess()) {
                        challengeView.showError(response.getMessage());
                    } else {
                        logger.trace("published answer correctly");
                    }
                }

                @Override
                public void onError(IError error) {
                    challengeView.showError(error.getErrorMessage());
                }
            }).execute();
        }
    }

    @Override
    public void updatePointsForQuestion(final boolean animate) {
        logger.info("updatePointsForQuestion: game mode {" + GameManager.get().getGameMode() + "}");
        // Ghost mode scores locally with the time left stored by publishAnswer2; otherwise all
        // player results of the match are fetched and filtered to this question.
        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {
            super.updatePointsForQuestion(animate, answerTimeLeft);
        } else {
            new MatchPlayersResultsRequest(match.getId(), new Callback<PublishAnswerResponse>() {
                @Override
                public void onSuccess(@NonNull PublishAnswerResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(@NonNull PublishAnswerResponse response) {
                    if (response.getResponse() == null) {
                        logger.info(response.getMessage());
                    } else {
                        // The response body is cast to a list of PlayerResult; only entries whose
                        // question id equals the questionId field are shown, together with the
                        // stored answerPosition.
                        final List<PlayerResult> result = (List<PlayerResult>) response.getResponse();
                        final List<PlayerResult> results = findChallengePlayerResults(result);
                        logger.info("Results count for this question: " + results.size());
                        challengeView.showQuestionResults(results, animate, answerPosition);
                        logger.info("Retrieved opponent's points. Reloading answer view in progress: " + result);
                    }
                }

                // On failure only a log entry is written, and the view keeps its current state.
                @Override
                public void onError(IError error) {
                    logger.error("Could not retrieve opponent's points: " + error.getErrorMessage());
                }
            }).execute();
        }
    }

    /**
     * Outside ghost mode, shows both players' results when an opponent result is found for the
     * current question, and only the player's own result otherwise.
     */
    @Override
    protected void onPointsRetrieved(PlayerResult myResult) {
        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {
            super.onPointsRetrieved(myResult);
        } else {
            logger.info("Called onPointsRetrieved in ChallengeGamePresenter. Results map: "
                    + GameManager.get().getOpponentResultsMap());
            PlayerResult opponentResult = null;
            // Local id of the current question, separate from the questionId field used for
            // filtering.
            int questionId = question.getQuestion().getId();
            if (GameManager.get().getOpponentResultsMap() != null && GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {
                opponentResult = GameManager.get().getOpponentResultsMap().get(questionId);
            }
            logger.info("Opponent result: " + opponentResult);
            if (opponentResult == null) {
                challengeView.showPlayerResult(myResult, answerPosition);
            } else {
                challengeView.showPlayerResults(myResult, opponentResult, answerPosition);
            }
        }
    }

    /**
     * Tells the queue that this player answered, also sends NEXT when there is more than one
     * result, then posts MyResultsForQuestionReceivedEvent. Example: one result means this player
     * answered first, so only ANSWER is sent and the event carries true; two results send ANSWER
     * and NEXT and the event carries false.
     */
    public void onChallengeResultsReceived(List<PlayerResult> results) {
        logger.info("challenge results size: " + results.size());
        GameQueueClient socketService = GameManager.get().getRabbitMQSocketConnection();
        // Without a connection that has queues, nothing is sent and no event is posted.
        if (socketService != null && socketService.hasQueues()) {
            boolean anotherFuckingCheck = results.size() == 1;
            logger.info("Answered first: " + anotherFuckingCheck + " with started narration: " + narrationInProgress);
            String json = "ANSWER";
            socketService.sendMessage(json);

            if (!anotherFuckingCheck) {
                String json2 = "NEXT";
                socketService.sendMessage(json2);
            }

            ChallengeEventBus.getInstance().post(new MyResultsForQuestionReceivedEvent(anotherFuckingCheck, true, narrationStarted));

        } else {
            logger.error("Socket connection is disabled.");
        }
    }

    /**
     * Keeps, in list order, the results whose question id equals the questionId field; an empty
     * input gives an empty list.
     */
    private List<PlayerResult> findChallengePlayerResults(List<PlayerResult> playerResults) {
        logger.info("currentUserId: " + currentUserId + ", opponentUserId: " + opponentUserId);
        logger.debug("player results [findChallengePlayerResults]: " + playerResults);

        List<PlayerResult> result = new ArrayList<>();
        for (PlayerResult playerResult : playerResults) {
            if (playerResult.getQuestionId() == questionId) {
                result.add(playerResult);
            }
        }
        return result;
    }

    /**
     * Returns the index of the question's answer whose nested id equals the result's answer id. If
     * several match, the last one wins; with no match, a null result or no question, it returns 0.
     * Example: answer ids 5, 7, 9 and a result with id 9 give 2.
     */
    public int getCheckedAnswerPosition2(PlayerResult result) {
        logger.info("getCheckedAnswerPosition(), playerResult: " + result);
        List<MatchAnswer> answers = new ArrayList<>();
        if (question != null) {
            answers.addAll(question.getMatchAnswers());
        }
        int correctAnswerPosition = 0;
        for (int i = 0; i < answers.size(); i++) {
            if (result != null && answers.get(i) != null) {
                if (answers.get(i).getAnswer() != null && result.getAnswer() != null) {
                    if (answers.get(i).getAnswer().getId().equals(result.getAnswer().getId())) {
                        logger.debug("Iterating answer position: " + correctAnswerPosition);
                        correctAnswerPosition = i;
                    }
                }
            }
        }
        return correctAnswerPosition;
    }

    public void setCurrentUserId(int i) {
        currentUserId = i;
    }

    public void setOpponentUserId(int i) {
        opponentUserId = i;
    }

    /**
     * Reports the flag set through setNarrationPending and has no other effect.
     */
    public boolean startAnswersNarration() {
        return narrationPending;
    }

    public void setNarrationPending(boolean pending) {
        narrationPending = pending;
    }

    /**
     * Reports the flag set through setNarrationStarted and has no other effect.
     */
    public boolean narrateNextAnswer() {
        return narrationStarted;
    }

    public void setNarrationStarted(boolean started) {
        narrationStarted = started;
    }

    public void setQuestionId(int i) {
        questionId = i;
    }

    /**
     * Overridden so that moving the game to the background triggers nothing in a challenge.
     */
    @Override
    public void onGameInBackground() {
        // no-op
    }

    /**
     * Left empty; challenge results reach the screen through the ChallengeView methods instead.
     */
    @Override
    public void showResult(boolean correct, int pointsEarned) {
        // no-op
    }

    /**
     * Correct answers, and incorrect ones without narration, finish the answer at once. An
     * incorrect text answer with text-to-speech on marks narration in progress and reads the
     * correct answer aloud: after the incorrect sound when sounds are enabled, or immediately when
     * they are off.
     */
    public void playAnswerFeedback(PlayerResult playerResult) {
        if (playerResult.isCorrect()) {
            SoundManager.get().processCorrectAnswerSound();
            challengeView.onAnswerCompleted();
        } else if (isTextAnswer() && isTextToSpeechEnabled()) {
            if (SoundManager.get().areSoundsEnabled()) {
                logger.info(" start incorrect answer sound");
                narrationInProgress = true;

                // The correct answer is read only after the incorrect sound finishes playing, so
                // the two do not overlap.
                SoundManager.get().processIncorrectAnswerSound(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        onCorrectAnswerNarrated(mediaPlayer);
                    }
                });
            } else {
                narrationInProgress = true;
                readCorrectAnswerAloud();
            }
        } else {
            SoundManager.get().processIncorrectAnswerSound();
            challengeView.onAnswerCompleted();
        }
    }

    /**
     * Completion callback for the incorrect-answer sound; the MediaPlayer argument is not read.
     */
    private void onCorrectAnswerNarrated(MediaPlayer mp) {
        logger.info(" start correct answer narration");
        readCorrectAnswerAloud();
    }

    /**
     * Outside ghost mode, the end of narration completes the answer in the view; the narrated path
     * of playAnswerFeedback does not call onAnswerCompleted itself.
     */
    @Override
    protected void onNarrationComplete() {
        if (GameManager.get().getGameMode() == GameMode.CHALLENGE_ASYNC_FULL_GHOST) {
            super.onNarrationComplete();
        } else {
            challengeView.onAnswerCompleted();
        }
    }
}

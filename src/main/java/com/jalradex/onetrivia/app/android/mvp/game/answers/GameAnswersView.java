/*
 * Screen contract driven by GameAnswersPresenter: container setup, answer-by-answer reveal during
 * narration (showAnswerAt then showAnswerOption for each index), result display and the move to
 * the next step. proceedToNextStep may be called before showPlayerResult for the same answer.
 */
package com.jalradex.onetrivia.app.android.mvp.game.answers;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;

public interface GameAnswersView extends BaseView {


    void showAnswerOption(MatchAnswer matchAnswer);

    void showAnswerAt(int n);

    void showAnswersContainer(boolean answersVisible, boolean textToSpeechEnabled);

    void showTextAnswersContainer(boolean textAnswersVisible, boolean textToSpeechEnabled);

    void onAllAnswersNarrated();

    void showQuestionReadAloud();

    void proceedToNextStep();

    void showPlayerResult(PlayerResult playerResult, int answerPosition);

    void showAnswer(int answerPosition, MatchAnswer matchAnswer, int timeLeft);

    void showAbandonReason(String reason);
}

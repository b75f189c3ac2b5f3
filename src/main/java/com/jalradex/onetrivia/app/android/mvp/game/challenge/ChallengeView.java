/*
 * Extends the answers view with the screen calls a challenge presenter needs: showing per-question
 * results for one or both players, marking an answer finished, and showing an error message.
 */
package com.jalradex.onetrivia.app.android.mvp.game.challenge;

import com.jalradex.onetrivia.app.android.mvp.game.answers.GameAnswersView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;

import java.util.List;

public interface ChallengeView extends GameAnswersView {
    /**
     * The presenter passes its stored answer position as the last argument.
     */
    void showQuestionResults(List<PlayerResult> results, boolean animate, int correctAnswerPosition);

    void onAnswerCompleted();

    void showPlayerResults(PlayerResult myResult, PlayerResult opponentResult, int correctAnswerPosition);

    void showError(String error);
}

/*
 * Turns answers into points and decides a solo game. calculate scores one answer from whether it
 * is right, the question's points and the time left. isPerfectScore compares a summary's count of
 * right answers with the question count of the match GameManager holds as active, and isWinner
 * defers to it. The outcome therefore depends on that match still being active when the summary is
 * judged.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.score;

import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;

/**
 * The score rules of a game. A right answer earns the question's value plus one point for each
 * whole second left on the timer; a wrong answer or a timeout earns nothing. A solo game is won
 * with a perfect score: every question of the game answered right.
 */
public class ScoreCalculator {

    private ScoreCalculator() {
    }

    /**
     * For example a right answer to a 10-point question with 4 seconds left earns 14 points. Time
     * left below zero counts as none.
     */
    public static int calculate(boolean isCorrect, int questionPoints, int timeLeft) {
        if (!isCorrect) {
            return 0;
        }
        // Negative time is clamped to 0, so a right answer to a 10-point question with -3 seconds
        // left earns 10, not 7.
        return questionPoints + Math.max(timeLeft, 0);
    }

    /**
     * True when the player answered every question of the match just played (the active match)
     * right. Without that match, or without a count of right answers, it is false.
     */
    public static boolean isPerfectScore(PlayerMatchSummary summary) {
        // The active match is read at call time, not taken from the summary.
        Match match = GameManager.get().getActiveMatch();
        Integer correctAnswers = summary.getTotalCorrectAnswers();
        // The null and empty checks come before size() and before correctAnswers is unboxed. An
        // empty question list gives false, or 0 right answers would count as perfect. Because the
        // test is >=, a count above the question count also passes: 11 right with 10 questions is
        // perfect.
        return match != null && match.getQuestions() != null && !match.getQuestions().isEmpty()
                && correctAnswers != null && correctAnswers >= match.getQuestions().size();
    }

    /**
     * A solo player wins with a perfect score.
     */
    public static boolean isWinner(PlayerMatchSummary summary) {
        return isPerfectScore(summary);
    }
}

/*
 * Adds end-of-game, waiting-for-opponent and challenge-results screens to GameView.
 */
package com.jalradex.onetrivia.app.android.mvp.game.model;

public interface ExtendedGameView extends GameView {

    void showGameOver();

    void showWaitingForOpponent();

    void showChallengeResults();
}

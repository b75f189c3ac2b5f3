/*
 * Declares the calls PowerUpsPresenter makes into the screen: hidden answer indexes, button
 * enablement, and a signal for each power-up applied or confirmed.
 */
package com.jalradex.onetrivia.app.android.mvp.game.powerups;

import java.util.List;

/**
 * Power ups view, only shows UI, passes actions to the presenter.
 */
public interface PowerUpsView extends PowerUpsBaseView {
    /**
     * Hide two wrong answers from current question
     * @param hiddenAnswers - indexes of hidden answers, to be disabled
     */
    void showHiddenAnswers(List<Integer> hiddenAnswers);

    /**
     * Change tint of cheat buttons based on availability
     * @param bombActivated whether the bomb can be used
     */
    void setCheatButtons(boolean bombActivated, boolean doubleChanceActivated, boolean jokerActivated);

    void showDoubleChance();

    void showCheatConfirmed();

    void showJoker();

    /**
     * Called after the server confirms the use of a purchased item, whichever of the three it was.
     */
    void showBomb();
}

/*
 * Chooses how handleNoAnswer shows zero points: one centered marker, or both sides.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.timer;

public enum QuizTimerNoAnswerType {
    SOLO,
    CHALLENGE
}

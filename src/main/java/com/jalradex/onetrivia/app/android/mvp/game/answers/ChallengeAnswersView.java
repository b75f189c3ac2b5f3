/*
 * Challenge-view callbacks: show the chosen answer's locked state, and react when the game is
 * backgrounded.
 */
package com.jalradex.onetrivia.app.android.mvp.game.answers;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface ChallengeAnswersView extends BaseView {

    void showResult(boolean answerLocked, int answerChosen);

    void onGameInBackground();
}

/*
 * Adds background handling to GameAnswersPresenter for challenge play. onGameInBackground sets the
 * inherited sentToBackground flag and tells the challenge view. onReturnedToForeground2 then
 * replays the stored lock state and answer position to that view.
 */
package com.jalradex.onetrivia.app.android.mvp.game.answers;

import android.content.Context;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ForegroundAwareAnswersPresenter extends GameAnswersPresenter {

    private Logger log = Logger.forClass(ForegroundAwareAnswersPresenter.class);
    private ChallengeAnswersView challengeView;

    public ForegroundAwareAnswersPresenter(Context context, GameAnswersView view, ChallengeAnswersView challengeView, Match match, MatchQuestion question) {
        super(context, view, match, question);
        this.challengeView = challengeView;
    }


    /**
     * COMMON
     **/

    public void onGameInBackground() {
        sentToBackground = true;
        challengeView.onGameInBackground();
    }


    public void onReturnedToForeground2() {
        log.debug("onReturnedToForeground(): gameSentToBackground {" + sentToBackground + "}");

        // Returns early unless onGameInBackground ran first; neither this class nor its parent
        // clears the flag, so every later call shows the result again.
        if (!sentToBackground) {
            log.debug("Game was sent to background earlier");
            return;
        }

        challengeView.showResult(answerLocked, answerPosition);

    }
}

/*
 * Adds the two callbacks GamePresenter needs to the model-level GameView: showing each countdown
 * tick and ending the match.
 */
package com.jalradex.onetrivia.app.android.mvp.game.presenter;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;

public interface GameView extends com.jalradex.onetrivia.app.android.mvp.game.model.GameView {
    void showCountdown(int remainingSeconds, String titlePluralOrSingle);

    void onMatchFinished(Match match);
}

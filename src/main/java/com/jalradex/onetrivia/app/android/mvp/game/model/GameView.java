/*
 * Screen contract for starting games: show a playable match, errors, progress, invalid market
 * questions and load failures.
 */
package com.jalradex.onetrivia.app.android.mvp.game.model;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Playable;

public interface GameView extends BaseView {

    void showGame(Playable match, boolean tutorialMode);

    void showError(String message, boolean closeScreen);

    void showProgress(boolean isFirstGameMode, boolean visible);

    void showInvalidQuestion();

    void showLoadError();
}

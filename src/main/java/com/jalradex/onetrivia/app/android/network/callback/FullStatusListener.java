/*
 * Adds next, answer and game-disconnect callbacks to the inherited opponent-disconnect one.
 */
package com.jalradex.onetrivia.app.android.network.callback;

public interface FullStatusListener extends StatusListener {
    void onNextReceived();
    void onAnswerReceived();
    void onGameDisconnected();
}

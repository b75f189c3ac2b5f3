/*
 * Adds accept, reject and start callbacks on top of the inherited opponent-disconnect callback.
 */
package com.jalradex.onetrivia.app.android.network.callback;

public interface RetryStatusListener extends StatusListener {
    void onAcceptReceived();
    void onRejectReceived();
    void onStartReceived();
}

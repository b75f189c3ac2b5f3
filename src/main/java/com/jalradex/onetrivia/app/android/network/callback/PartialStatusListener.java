/*
 * Adds start-command and wait callbacks to the opponent-disconnect callback inherited from
 * StatusListener.
 */
package com.jalradex.onetrivia.app.android.network.callback;

public interface PartialStatusListener extends StatusListener {
    void onStartCommandReceived();
    void onWaitReceived();
}

/*
 * Declares the opponent-disconnect callback that every other status listener interface inherits.
 */
package com.jalradex.onetrivia.app.android.network.callback;

public interface StatusListener {
    void onOpponentDisconnected();
}

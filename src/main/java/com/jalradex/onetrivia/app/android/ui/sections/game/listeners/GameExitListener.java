/*
 * Single no-argument callback that implementers run on exit.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.listeners;

public interface GameExitListener {

    void onExit();
}

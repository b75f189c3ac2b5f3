package com.jalradex.onetrivia.app.android.ui.listeners;

/**
 * Receives periodic ticks carrying a time value in milliseconds.
 */
public interface TickListener {
    void onTick(long millis);
}

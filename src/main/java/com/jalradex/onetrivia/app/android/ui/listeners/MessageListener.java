package com.jalradex.onetrivia.app.android.ui.listeners;

/**
 * Passes a single text message to whoever listens.
 */
public interface MessageListener {
    void onMessage(String message);
}

package com.jalradex.onetrivia.app.android.ui.listeners;

/**
 * Lets a caller ask for a failed action to be tried again.
 */
public interface RetryListener {
    void onRetry();
}

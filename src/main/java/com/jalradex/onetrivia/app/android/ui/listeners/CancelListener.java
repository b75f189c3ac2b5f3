package com.jalradex.onetrivia.app.android.ui.listeners;

/**
 * Lets a caller react when an action is cancelled.
 */
public interface CancelListener {
    void onCancel();
}

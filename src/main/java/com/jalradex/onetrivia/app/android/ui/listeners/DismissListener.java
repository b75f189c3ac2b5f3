package com.jalradex.onetrivia.app.android.ui.listeners;

/**
 * Lets a caller react when something is dismissed.
 */
public interface DismissListener {
    void onDismiss();
}

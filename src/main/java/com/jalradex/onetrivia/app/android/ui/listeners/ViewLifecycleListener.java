package com.jalradex.onetrivia.app.android.ui.listeners;

/**
 * Lets a view's owner react when it is shown, hidden or cleared.
 */
public interface ViewLifecycleListener {
    void onShow();

    void onHide();

    void onClear();
}

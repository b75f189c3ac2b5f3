package com.jalradex.onetrivia.app.android.ui.listeners;

/**
 * Reports whether a load finished or failed; an implementer gets one of the two calls.
 */
public interface LoadCallback {
    void onLoaded();

    void onFailed();
}

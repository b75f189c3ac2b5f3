package com.jalradex.onetrivia.app.android.ui.listeners;

/**
 * Reports a chosen position as a plain int index.
 */
public interface IndexListener {
    void onIndexChosen(int index);
}

package com.jalradex.onetrivia.app.android.ui.views;

/**
 * Marks a screen that shows the loading overlay while the Google sign-in it started is running.
 * BaseLogicActivity checks for it before starting the sign-in intent.
 */
public interface LoadingOverlayView {
}

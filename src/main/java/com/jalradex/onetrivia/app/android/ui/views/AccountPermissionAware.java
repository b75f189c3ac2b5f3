package com.jalradex.onetrivia.app.android.ui.views;

/**
 * Marks a screen that reacts to the accounts permission being granted: a fragment shows its
 * activity's progress bar (PermissionBaseFragment), an activity shows the loading overlay during
 * the Google sign-in that follows (BaseLogicActivity, through LoadingOverlayView).
 */
public interface AccountPermissionAware extends LoadingOverlayView {
}

/*
 * Adapts a BaseLogicActivity to the CancelListener interface, so that a cancel reaches the
 * activity's onChallengeDialogDismissed, which takes no arguments.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import com.jalradex.onetrivia.app.android.ui.listeners.CancelListener;

/**
 * CancelListener bound to one BaseLogicActivity; on cancel it calls BaseLogicActivity.onChallengeDialogDismissed
 * with it.
 */
final class ActivityVoidCallback implements CancelListener {
    private final BaseLogicActivity activity;

    private ActivityVoidCallback(final BaseLogicActivity activity) { this.activity = activity; }

    /**
     * The constructor is private, so create is the only way to get an instance, and callers see
     * only the CancelListener type.
     */
    public static CancelListener create(final BaseLogicActivity activity) { return new ActivityVoidCallback(activity); }

    @Override
    public void onCancel() { activity.onChallengeDialogDismissed(); }
}

/*
 * Adapts a BaseLogicActivity to the CancelListener interface, so that a cancel reaches the
 * activity's onChallengeDialogClicked, which takes no arguments.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import com.jalradex.onetrivia.app.android.ui.listeners.CancelListener;

/**
 * CancelListener bound to one BaseLogicActivity; on cancel it calls BaseLogicActivity.onChallengeDialogClicked
 * with it.
 */
final class ActivityActionCallback implements CancelListener {
    private final BaseLogicActivity activity;

    private ActivityActionCallback(final BaseLogicActivity activity) { this.activity = activity; }

    /**
     * The constructor is private, so create is the only way to get an instance, and callers see
     * only the CancelListener type.
     */
    public static CancelListener create(final BaseLogicActivity activity) { return new ActivityActionCallback(activity); }

    @Override
    public void onCancel() { activity.onChallengeDialogClicked(); }
}

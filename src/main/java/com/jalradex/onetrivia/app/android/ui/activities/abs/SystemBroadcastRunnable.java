/*
 * Runnable that holds an activity, a SystemBroadcastPushMessage and a boolean, all fixed at
 * creation. Run calls showSystemBroadcastSnackbar on the stored activity with two arguments,
 * message and then flag.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import com.jalradex.onetrivia.app.android.gcm.system.SystemBroadcastPushMessage;

final class SystemBroadcastRunnable implements Runnable {
    private final BaseLogicActivity activity;

    private final SystemBroadcastPushMessage message;

    private final boolean flag;

    private SystemBroadcastRunnable(final BaseLogicActivity activity,
                                    final SystemBroadcastPushMessage message,
                                    final boolean flag) {
        this.activity = activity;
        this.message = message;
        this.flag = flag;
    }

    /**
     * The constructor is private, so this factory is the only way to build one. Callers see only
     * the Runnable type, and the final fields cannot change between creation and run.
     */
    public static Runnable create(final BaseLogicActivity activity,
                                  final SystemBroadcastPushMessage message,
                                  final boolean flag) {
        return new SystemBroadcastRunnable(activity, message, flag);
    }

    /**
     * All three go to BaseLogicActivity.showSystemBroadcastSnackbar, in that order.
     */
    @Override
    public void run() { activity.showSystemBroadcastSnackbar(message, flag); }
}

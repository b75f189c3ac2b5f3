/*
 * Runnable that holds an activity, a SystemFriendsPushMessage and a boolean, all fixed at
 * creation. Run calls showSystemFriendsSnackbar on the stored activity with two arguments, message
 * and then flag.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import com.jalradex.onetrivia.app.android.gcm.system.SystemFriendsPushMessage;

final class SystemFriendsRunnable implements Runnable {
    private final BaseLogicActivity activity;

    private final SystemFriendsPushMessage message;

    private final boolean flag;

    private SystemFriendsRunnable(final BaseLogicActivity activity,
                                  final SystemFriendsPushMessage message, final boolean flag) {
        this.activity = activity;
        this.message = message;
        this.flag = flag;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and it returns
     * only the Runnable type.
     */
    public static Runnable create(final BaseLogicActivity activity,
                                  final SystemFriendsPushMessage message, final boolean flag) {
        return new SystemFriendsRunnable(activity, message, flag);
    }

    /**
     * All three go to BaseLogicActivity.showSystemFriendsSnackbar, in that order.
     */
    @Override
    public void run() { activity.showSystemFriendsSnackbar(message, flag); }
}

/*
 * Click listener that holds one BaseLogicActivity and one SmackTalkPushMessage, both fixed at
 * creation. Each click sends the message and the clicked view to the activity's
 * openSmackTalkMatch.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.view.View;

import com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk.SmackTalkPushMessage;

final class SmackTalkClickListener implements View.OnClickListener {
    private final BaseLogicActivity activity;

    private final SmackTalkPushMessage message;

    private SmackTalkClickListener(final BaseLogicActivity activity,
                                   final SmackTalkPushMessage message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and it returns
     * only the OnClickListener type.
     */
    public static View.OnClickListener create(final BaseLogicActivity activity,
                                              final SmackTalkPushMessage message) {
        return new SmackTalkClickListener(activity, message);
    }

    /**
     * Passes the activity, the message and the clicked view to BaseLogicActivity.openSmackTalkMatch.
     */
    @Override
    public void onClick(final View view) { activity.openSmackTalkMatch(message, view); }
}

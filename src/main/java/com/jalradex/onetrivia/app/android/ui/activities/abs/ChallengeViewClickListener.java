/*
 * Click listener that holds one BaseLogicActivity and one ChallengePushMessage, both fixed at
 * creation. Each click sends the message and the clicked view to the activity's
 * openChallengeMatch.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.view.View;

import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;

final class ChallengeViewClickListener implements View.OnClickListener {
    private final BaseLogicActivity activity;

    private final ChallengePushMessage message;

    private ChallengeViewClickListener(final BaseLogicActivity activity,
                                       final ChallengePushMessage message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and it returns
     * only the OnClickListener type.
     */
    public static View.OnClickListener create(final BaseLogicActivity activity,
                                              final ChallengePushMessage message) {
        return new ChallengeViewClickListener(activity, message);
    }

    /**
     * Passes the activity, the message and the clicked view to BaseLogicActivity.openChallengeMatch.
     */
    @Override
    public void onClick(final View view) { activity.openChallengeMatch(message, view); }
}

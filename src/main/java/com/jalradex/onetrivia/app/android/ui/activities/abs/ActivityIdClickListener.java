package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.view.View;

/**
 * Carries an int id fixed at creation; each click passes the activity, that id and the view to
 * BaseLogicActivity.openOtherUserProfile.
 */
final class ActivityIdClickListener implements View.OnClickListener {
    private final BaseLogicActivity activity;

    private final int id;

    private ActivityIdClickListener(final BaseLogicActivity activity, final int id) {
        this.activity = activity;
        this.id = id;
    }

    public static View.OnClickListener create(final BaseLogicActivity activity, final int id) {
        return new ActivityIdClickListener(activity, id);
    }

    @Override
    public void onClick(final View view) { activity.openOtherUserProfile(id, view); }
}

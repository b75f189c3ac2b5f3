package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.view.View;

/**
 * Click listener bound to one BaseLogicActivity; each click passes it and the view to
 * BaseLogicActivity.openInAppNotice.
 */
final class ActivityViewClickListener implements View.OnClickListener {
    private final BaseLogicActivity activity;

    private ActivityViewClickListener(final BaseLogicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseLogicActivity activity) {
        return new ActivityViewClickListener(activity);
    }

    @Override
    public void onClick(final View view) { activity.openInAppNotice(view); }
}

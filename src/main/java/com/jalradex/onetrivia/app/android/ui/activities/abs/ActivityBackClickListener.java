package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.view.View;

/**
 * Click listener bound to one BaseLogicActivity; each click passes it and the view to
 * BaseLogicActivity.hideConnectionSnackbar.
 */
final class ActivityBackClickListener implements View.OnClickListener {
    private final BaseLogicActivity activity;

    private ActivityBackClickListener(final BaseLogicActivity activity) { this.activity = activity; }

    public static View.OnClickListener create(final BaseLogicActivity activity) { return new ActivityBackClickListener(activity); }

    @Override
    public void onClick(final View view) { activity.hideConnectionSnackbar(view); }
}

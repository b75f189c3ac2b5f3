/*
 * Adapts a BaseSlideMenuActivity to FragmentManager's back stack callback, so each change to the
 * fragment back stack makes the activity refresh its title; create is the only entry point.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import android.support.v4.app.FragmentManager;

final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

    private final BaseSlideMenuActivity activity;

    private BackStackChangeListener(BaseSlideMenuActivity activity) {
        this.activity = activity;
    }

    public static FragmentManager.OnBackStackChangedListener create(
            BaseSlideMenuActivity activity) {
        return new BackStackChangeListener(activity);
    }

    @Override
    public void onBackStackChanged() {
        activity.updateTitle();
    }
}

/*
 * Adapts a BaseSlideMenuActivity to TickListener: each tick's remaining seconds are passed
 * unchanged to the activity's updateCoins.
 */
package com.jalradex.onetrivia.app.android.ui.activities.abs;

import com.jalradex.onetrivia.app.android.ui.listeners.TickListener;

final class ActivityCountListener implements TickListener {

    private final BaseSlideMenuActivity activity;

    private ActivityCountListener(BaseSlideMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get one, and callers see only
     * the TickListener type.
     */
    public static TickListener create(BaseSlideMenuActivity activity) {
        return new ActivityCountListener(activity);
    }

    @Override
    public void onTick(long secondsUntilFinished) {
        activity.updateCoins(secondsUntilFinished);
    }
}

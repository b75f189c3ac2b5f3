/*
 * Adapts AchievementDetailsDialog.Callback to a BaseResultActivity: when the dialog reports a
 * dismiss, onDismiss calls requestMatchRefresh on the activity captured by lambdaFactory$.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.ui.sections.achievements.AchievementDetailsDialog;

final class AchievementsCloseHandler implements AchievementDetailsDialog.Callback {
    /**
     * Set once in the constructor, so every dismiss goes to this same activity.
     */
    private final BaseResultActivity arg$1;

    private AchievementsCloseHandler(BaseResultActivity baseResultActivity) {
        this.arg$1 = baseResultActivity;
    }

    public static AchievementDetailsDialog.Callback lambdaFactory$(BaseResultActivity baseResultActivity) {
        return new AchievementsCloseHandler(baseResultActivity);
    }

    @Override
    public void onDismiss() {
        this.arg$1.requestMatchRefresh();
    }
}

package com.jalradex.onetrivia.app.android.ui.sections.results_new;

/**
 * Calls showLastStatsPage on the captured activity each time it runs. Nothing here stops it from running
 * more than once.
 */
final class ActivityRefreshTask implements Runnable {
    private final BaseResultActivity arg$1;

    private ActivityRefreshTask(BaseResultActivity baseResultActivity) {
        this.arg$1 = baseResultActivity;
    }

    public static Runnable lambdaFactory$(BaseResultActivity baseResultActivity) {
        return new ActivityRefreshTask(baseResultActivity);
    }

    @Override
    public void run() {
        this.arg$1.showLastStatsPage();
    }
}

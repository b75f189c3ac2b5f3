/*
 * ShareToolbar.ShareListener bound to a BaseResultActivity; each onShare event calls bindViews on
 * that activity and passes nothing else along.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.ui.views.toolbars.ShareToolbar;

final class ToolbarActionHandler implements ShareToolbar.ShareListener {
    private final BaseResultActivity arg$1;

    private ToolbarActionHandler(BaseResultActivity baseResultActivity) {
        this.arg$1 = baseResultActivity;
    }

    public static ShareToolbar.ShareListener lambdaFactory$(BaseResultActivity baseResultActivity) {
        return new ToolbarActionHandler(baseResultActivity);
    }

    @Override
    public void onShare() {
        // Runs on every share event, so bindViews can be called more than once on the same
        // activity.
        this.arg$1.bindViews();
    }
}
